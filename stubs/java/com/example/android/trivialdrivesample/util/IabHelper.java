/* Stand-in for IabHelper, the in-app billing helper of Google's TrivialDrive sample ("IABUtil"), and the Play
   store behind it, which is not here. The store answers unpaid: every purchase flow ends unpaid and the
   inventory holds nothing. Only a test's own call (payNextPurchase, leaveOwned) makes the next purchase paid
   or leaves an item owned, and only a test sets billingUnavailable (a device without billing); a paid flow
   returns a purchase with its SKU and a new order id, owned until consumed. */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	/** Set by a test: the device has no billing service, so setup fails. */
	public static boolean billingUnavailable;
	private static boolean nextPurchasePaid;
	private static int orders;

	private int flowRequestCode = -1;
	private String flowSku;
	private OnIabPurchaseFinishedListener flowListener;

	public IabHelper(Context context) {
	}

	/** A test's call: the next purchase flow is paid. */
	public static void payNextPurchase() {
		nextPurchasePaid = true;
	}

	/** A test's call: the store holds the item as owned, not yet consumed. */
	public static void leaveOwned(String sku) {
		owned.put(sku, newPurchase(sku));
	}

	private static Purchase newPurchase(String sku) {
		return new Purchase(sku, "GPA.1336-4271-" + (1000 + ++orders));
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// This answers at once, unlike IabHelper, whose setup reports only after the billing
		// service connects.
		listener.onIabSetupFinished(billingUnavailable ? new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.")
				: new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	/** Opens the store's purchase screen; its answer comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		flowRequestCode = requestCode;
		flowSku = sku;
		flowListener = listener;
		activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != flowRequestCode) {
			return false;
		}
		flowRequestCode = -1;
		if (resultCode == Activity.RESULT_OK && nextPurchasePaid) {
			nextPurchasePaid = false;
			Purchase purchase = newPurchase(flowSku);
			owned.put(flowSku, purchase);
			flowListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else {
			flowListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid"), null);
		}
		return true;
	}

	/**
	 * Query and consume answer at once on the calling thread, unlike IabHelper, which runs them on
	 * a worker thread and reports later through a Handler.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed."),
				new Inventory(new HashMap<String, Purchase>(owned)));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean wasOwned = owned.remove(purchase.getSku()) != null;
		listener.onConsumeFinished(purchase, wasOwned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
