package com.welnorix;

public class IP_adUnitIDs {

	public static final String TYPE_ADMOB_BANNER = "ADMOB_BANNER";
	public static final String TYPE_ADMOB_INTERSTITIAL = "ADMOB_INTERSTITIAL";
	public static final String TYPE_INMOBI_BANNER = "INMOBI_BANNER";
	public static final String TYPE_INMOBI_INTERSTITIAL = "INMOBI_INTERSTITIAL";
	public static final String TYPE_CHARTBOOST_INTERSTITIAL = "CHARTBOOST_INTERSTITIAL";
	public static final String TYPE_CHARTBOOST_VIDEO_AD = "CHARTBOOST_VIDEO_AD";
	public static final String TYPE_MOPUB_BANNER = "MOPUB_BANNER";
	public static final String TYPE_REVMOB_INTERSTITIAL = "REVMOB_INTERSTITIAL";

	// The rotation used until the console sends its own
	public static final String DEFAULT_NETWORK_LIST = TYPE_ADMOB_BANNER + "+" + TYPE_INMOBI_BANNER + "+" + TYPE_ADMOB_INTERSTITIAL
			+ "+" + TYPE_CHARTBOOST_INTERSTITIAL + "+" + TYPE_INMOBI_INTERSTITIAL;

	// Counters are uploaded to the console after this many ad attempts
	public static final int NETWORK_STAT_UPLOAD_FREQ = 10;

	// Set by the game (GlobalVariables.setWelnoRixIDs)
	public static String APP_ID;
	public static String APP_VERSION;
	public static String ADMOB_BANNER_300X250_ID;
	public static String ADMOB_INTERSTITIAL_ID;
	public static String INMOBI_BANNER_300x250_ID;
	public static String INMOBI_INTERSTITIAL_ID;
	public static String CHARTBOOST_APP_ID;
	public static String CHARTBOOST_APP_SIGNATURE;
	public static String CHARTBOOST_VIDEO_APP_ID;
	public static String MOPUB_BANNER_KEY;
	public static String REVMOB_INTERSTITIAL_ID;
}
