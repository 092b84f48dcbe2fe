/* Stand-in for the AnalyticX bridge, through which the game's C++ side reports to Flurry:
   only the session context that root hands it. */
package com.diwublog.AnalyticX;

import android.content.Context;

public class AnalyticXBridge {
	public static Context sessionContext;
}
