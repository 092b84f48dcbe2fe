/* Stand-in for the InMobi SDK, which can't run here: its start. Ads load only once it is initialized. */
package com.inmobi.commons;

import android.content.Context;

public class InMobi {
	public static String appId;

	public static void initialize(Context context, String appId) {
		InMobi.appId = appId;
	}
}
