/* Stand-in for the InMobi SDK, which can't run here: a banner, a plain View. A load request fills once InMobi
   is initialized (and fails otherwise), reported later through the main looper to the listener set by then. */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.inmobi.commons.InMobi;

public class IMBanner extends View {
	private String keywords;
	private IMBannerListener listener;

	/**
	 * appId and slotSize are ignored here, unlike the SDK, which uses them for the request and the
	 * banner's size.
	 */
	public IMBanner(Activity activity, String appId, int slotSize) {
		super(activity);
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void loadBanner() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (InMobi.appId != null) {
					listener.onBannerRequestSucceeded(IMBanner.this);
				} else {
					listener.onBannerRequestFailed(IMBanner.this, IMErrorCode.INVALID_REQUEST);
				}
			}
		});
	}
}
