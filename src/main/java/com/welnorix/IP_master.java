package com.welnorix;

import android.app.Activity;

// Entry point of the ad mediation, and the call that the game's activity answers in onBackPressed
// (ipcall 1; calltype 1 video rewarded, 2 notification tapped, 3 video failed).
public class IP_master {

	public static IP_adMaster ipAdMaster;

	public static int ipcall = 0;
	public static int calltype = 0;

	public static String notificationType = "";
	public static String notificationFunctionName = "NONE";
	public static String notificationUserDefaultKey = "";
	public static String notificationUserDefaultValue = "";
	public static String notificationParam1 = "";
	public static String notificationParam2 = "";
	public static String notificationParam3 = "";

	public IP_master(Activity activity) {
		ipAdMaster = new IP_adMaster(activity);
	}

	public static void getRegistered() {
		IP_adMaster.getRegistered();
	}
}
