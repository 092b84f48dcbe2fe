/* Stand-in for Purchase of Google's TrivialDrive billing helper: a paid item and its order id. */
package com.example.android.trivialdrivesample.util;

public class Purchase {
	private final String sku, orderId;

	Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}
}
