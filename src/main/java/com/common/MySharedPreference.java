package com.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class MySharedPreference {

	private static final String IS_APPLICATION_PRO = "is_application_pro";
	private static final String DAY_COUNTER = "day_counter";
	private static final String ORDER_IDS = "order_ids";
	private static SharedPreferences sharedPref;

	public static void initSharedPref(Context context) {
		sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static void setIsApplicationPro(boolean isPro) {
		sharedPref.edit().putBoolean(IS_APPLICATION_PRO, isPro).commit();
	}

	public static boolean contains(String key) {
		return sharedPref.contains(key);
	}

	public static void setRewardCounter(int dayCounter) {
		sharedPref.edit().putInt(DAY_COUNTER, dayCounter).commit();
	}

	public static int getRewardCounter() {
		return sharedPref.getInt(DAY_COUNTER, 1);
	}

	// Order ids of the delivered purchases, upper-case, separated by ','
	public static void addOrderId(String orderId) {
		String orderIds = getOrderIdsAsString();
		orderIds = (orderIds.equals("") ? "" : orderIds + ",") + orderId.toUpperCase();
		sharedPref.edit().putString(ORDER_IDS, orderIds).commit();
	}

	public static String getOrderIdsAsString() {
		return sharedPref.getString(ORDER_IDS, "");
	}

	public static ArrayList<String> getOrderIds() {
		String orderIds = getOrderIdsAsString();
		return orderIds.equals("") ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(orderIds.split(",")));
	}
}
