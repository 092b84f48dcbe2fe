package com.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.welnorix.IP_adMaster;

import java.util.Arrays;

// In-app purchases: every paid item is consumed, then delivered to the game, its order id kept and
// the purchase reported to the ad console.
public class InAppManager {

	private static final String TAG = "InAppManager";
	private static final int RC_REQUEST = 10001;
	public static IabHelper mHelper;
	private static Activity activity;

	/**
	 * The item id is the SKU's index in GlobalVariables.IN_APP_SKUS, the same index that
	 * startInAppPurchaseWithSku takes.
	 */
	private static native void nativeDeliverPurchasedItem(int itemId);

	public static void initInApp(Activity act) {
		activity = act;
		mHelper = new IabHelper(act);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished: " + result);
				if (result.isFailure()) {
					// A null helper marks billing as unavailable, and every entry point checks for
					// it. Setup finishes asynchronously, so calls made before then still see the
					// helper.
					mHelper = null;
				}
			}
		});
	}

	public static void startInAppPurchaseWithSku(final int itemId) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (mHelper == null) {
					return; // billing could not be set up on this device
				}
				// itemId must be a valid index into IN_APP_SKUS. The last argument is the empty
				// developer payload.
				mHelper.launchPurchaseFlow(activity, GlobalVariables.IN_APP_SKUS[itemId], RC_REQUEST, purchaseFinishedListener, "");
			}
		});
	}

	// Consumes what the store still holds as owned, so that it can be bought again
	public static void sendConsumptionRequestBeforePurchase() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (mHelper == null) {
					return;
				}
				mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
					public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						if (result.isFailure()) {
							Log.d(TAG, "Failed to query inventory: " + result);
							return;
						}
						// An owned SKU that is found here goes through consumeFinishedListener. An
						// item that was paid for but never consumed is therefore delivered at this
						// point.
						for (String sku : GlobalVariables.IN_APP_SKUS) {
							Purchase purchase = inventory.getPurchase(sku);
							if (purchase != null) {
								mHelper.consumeAsync(purchase, consumeFinishedListener);
							}
						}
					}
				});
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");
	}

	static IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				Log.d(TAG, "Error purchasing: " + result);
				return;
			}
			// Delivery waits for the store to confirm the consumption. If the consumption fails,
			// nothing is delivered and the item stays owned until
			// sendConsumptionRequestBeforePurchase.
			mHelper.consumeAsync(purchase, consumeFinishedListener);
		}
	};

	static IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isFailure()) {
				Log.d(TAG, "Error while consuming: " + result);
				return;
			}
			// A SKU that is missing from IN_APP_SKUS gives index -1.
			nativeDeliverPurchasedItem(Arrays.asList(GlobalVariables.IN_APP_SKUS).indexOf(purchase.getSku()));
			// Kept so that postOrderIdsOnUrl can refuse an order id that was already delivered.
			MySharedPreference.addOrderId(purchase.getOrderId());
			IP_adMaster.inappAlert(purchase.getSku());
		}
	};
}
