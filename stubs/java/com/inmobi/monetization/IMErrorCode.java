/* Stand-in for the InMobi SDK, which can't run here: why a request failed. */
package com.inmobi.monetization;

public enum IMErrorCode {
	INVALID_REQUEST
}
