/* Stand-in for the Google Mobile Ads SDK (AdMob), which can't run here: a banner's size. */
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * This stub has no dimensions; the SDK's is 300 by 250.
	 */
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
