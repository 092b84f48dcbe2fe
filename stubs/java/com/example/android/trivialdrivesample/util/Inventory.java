/* Stand-in for Inventory of Google's TrivialDrive billing helper: the purchases the store holds as owned. */
package com.example.android.trivialdrivesample.util;

import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> purchases) {
		this.purchases = purchases;
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
