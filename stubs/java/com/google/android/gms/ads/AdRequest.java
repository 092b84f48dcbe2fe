/* Stand-in for the Google Mobile Ads SDK (AdMob), which can't run here: an ad request and its keywords. */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private final Set<String> keywords;

	private AdRequest(Set<String> keywords) {
		this.keywords = keywords;
	}

	public Set<String> getKeywords() {
		return keywords;
	}

	public static class Builder {
		private final Set<String> keywords = new HashSet<String>();

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new HashSet<String>(keywords));
		}
	}
}
