/* Stand-in for the Chartboost SDK, which can't run here: why a load or a click failed. */
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		/**
		 * This stub has one value; the SDK's enum has many.
		 */
		NO_AD_FOUND
	}

	public enum CBClickError {
		URI_INVALID
	}
}
