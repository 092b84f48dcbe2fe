package com.common;

import com.welnorix.IP_adUnitIDs;

public class GlobalVariables {

	// Our other game: installing it is rewarded
	public static final String OUR_AD_PACKAGE_NAME = "com.calvirix.zombie.sniper";
	public static final String OUR_GAME_AD_LINK = "market://details?id=" + OUR_AD_PACKAGE_NAME;
	public static final String OUR_GAME_AD_BROWSER_LINK = "https://play.google.com/store/apps/details?id=" + OUR_AD_PACKAGE_NAME;
	public static final String GOOGLE_PLAY_LINK = "market://details?id=com.calvirix.commando.combat";
	public static final String GOOGLE_PLAY_BROWSER_LINK = "https://play.google.com/store/apps/details?id=com.calvirix.commando.combat";
	public static final String FACEBOOK_LINK = "https://www.facebook.com/CommandoVsZombies";

	// Daily reminder, in milliseconds
	public static final long NOTIFICATIN_INTERVAL = 24 * 60 * 60 * 1000;

	public static final String URL_TO_POST_ORDER_ID = "https://www.studio.example/commando/post-order-id.php";
	public static final String FLURRY_KEY_ANDROID = "CVZ7QK4M2XW9RTB8HJ3N";

	// The in-app items, indexed by the game's item id
	public static final String[] IN_APP_SKUS = { "commando.gold.small", "commando.gold.medium", "commando.gold.large", "commando.remove.ads" };

	public static void setWelnoRixIDs() {
		IP_adUnitIDs.APP_ID = "CVZ-ANDROID-1029";
		IP_adUnitIDs.APP_VERSION = "1.3";
		IP_adUnitIDs.ADMOB_BANNER_300X250_ID = "ca-app-pub-7352918406125374/4178205931";
		IP_adUnitIDs.ADMOB_INTERSTITIAL_ID = "ca-app-pub-7352918406125374/5654939138";
		IP_adUnitIDs.INMOBI_BANNER_300x250_ID = "5b1f9d6e42c84a7f9e3d0c2a18b7f456";
		IP_adUnitIDs.INMOBI_INTERSTITIAL_ID = "8c2e4a1f7d9b43e6a05f3b7c92d1e684";
		IP_adUnitIDs.CHARTBOOST_APP_ID = "54f1c9e2a7b3d40c1e9f2a68";
		IP_adUnitIDs.CHARTBOOST_APP_SIGNATURE = "3e9a7c1f5b2d48e06a4c9f1b7d3e5a2c8f0b6d41";
		IP_adUnitIDs.CHARTBOOST_VIDEO_APP_ID = "54f1c9e2a7b3d40c1e9f2a69";
		IP_adUnitIDs.MOPUB_BANNER_KEY = "a7d3f9c1e5b24680b1c3d5e7f9a2b4c6";
		IP_adUnitIDs.REVMOB_INTERSTITIAL_ID = "54f1d0a3b8c2e91f7a6d4c35";
	}
}
