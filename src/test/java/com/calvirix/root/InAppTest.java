package com.calvirix.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adhub.console.AdhubConsole;
import com.common.GlobalVariables;
import com.common.MySharedPreference;
import com.example.android.trivialdrivesample.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class InAppTest extends GameTest {

	private AdhubConsole console;

	@Before
	public void startGameAndConsole() throws Exception {
		console = AdhubConsole.start();
		launch();
	}

	/** The game buys an item; the store's screen answers through root.onActivityResult. */
	private void buy(int itemId) throws Exception {
		callFromEngine("startInAppPurchaseWithSku", itemId);
		// The purchase flow starts the store screen for a result. The answer is RESULT_OK with an
		// empty intent.
		Intent storeScreen = shadowOf(game).getNextStartedActivityForResult().intent;
		shadowOf(game).receiveResult(storeScreen, Activity.RESULT_OK, new Intent());
	}

	private String latestAlert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private boolean uploaded(String sku) {
		return console.inappUploads.stream().anyMatch(form -> sku.equals(form.get("inapp_item")));
	}

	@Test
	public void unpaidPurchaseDeliversNothing() throws Exception {
		buy(0);
		// RESULT_OK alone, without payment, delivers nothing and keeps no order id.
		assertEquals(0, engineCalls("nativeDeliverPurchasedItem(0)"));
		assertTrue(MySharedPreference.getOrderIds().isEmpty());
	}

	@Test
	public void withoutBillingOnTheDeviceNothingIsStarted() throws Exception {
		// Set before launch, so setup fails and mHelper becomes null. It is static, so finally
		// restores it.
		IabHelper.billingUnavailable = true;
		try {
			launch();
			callFromEngine("startInAppPurchaseWithSku", 0);
			callFromEngine("sendConsumptionRequestBeforePurchase");
			assertNull(shadowOf(game).getNextStartedActivityForResult());
		} finally {
			IabHelper.billingUnavailable = false;
		}
	}

	@Test
	public void paidPurchaseIsConsumedDeliveredAndItsOrderIdCannotBeClaimedAgain() throws Exception {
		// Only the next purchase is paid. The second buy(2) below stays at one delivery.
		IabHelper.payNextPurchase();
		buy(2);
		assertEquals(1, engineCalls("nativeDeliverPurchasedItem(2)"));
		String orderId = MySharedPreference.getOrderIds().get(0);
		// The upload runs on another thread, so the test polls for up to 10 s.
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (!uploaded(GlobalVariables.IN_APP_SKUS[2]) && System.nanoTime() < deadline) {
			Thread.sleep(20);
		}
		assertTrue(uploaded(GlobalVariables.IN_APP_SKUS[2]));
		assertTrue(console.requests.contains("https://www.adhub.example/console/action/do-inapp-data-upload.php"));

		// Bought and consumed: buying it again is a new purchase, unpaid
		buy(2);
		assertEquals(1, engineCalls("nativeDeliverPurchasedItem(2)"));

		// The order id is matched without regard to case.
		callFromEngine("postOrderIdsOnUrl", orderId.toLowerCase());
		assertTrue(latestAlert().contains("already been delivered"));
		// An order id that was never delivered gets a new token.
		callFromEngine("postOrderIdsOnUrl", "GPA.0000-0000-0000-00000");
		assertTrue(latestAlert().matches("We have processed your request\\. Your token ID is <[A-Z]{2}[0-9]{3}[A-Z]>\\..*"));
		callFromEngine("postOrderIdsOnUrl", "");
		assertEquals("Please enter your order id.", latestAlert());
	}

	@Test
	public void itemLeftOwnedIsConsumedAndDeliveredBeforeTheNextPurchase() throws Exception {
		callFromEngine("sendConsumptionRequestBeforePurchase");
		// With nothing owned, nothing is consumed or delivered.
		assertEquals(0, engineCalls("nativeDeliverPurchasedItem(1)"));

		IabHelper.leaveOwned(GlobalVariables.IN_APP_SKUS[1]);
		callFromEngine("sendConsumptionRequestBeforePurchase");
		assertEquals(1, engineCalls("nativeDeliverPurchasedItem(1)"));
		// Consuming the leftover item also keeps its order id.
		assertEquals(1, MySharedPreference.getOrderIds().size());
	}
}
