/* Stand-in for the Chartboost SDK, which can't run here. A cache request fills, reported later through the
   main looper to the delegate, unless a test set noFill; a shown interstitial reports it was displayed and
   closed, a shown rewarded video that it was displayed, completed with its reward, and closed. */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	/** The reward the console gives for a completed video. */
	public static final int VIDEO_REWARD = 10;
	/** Set by a test: the network has no ad to give. */
	public static boolean noFill;

	private static final Handler main = new Handler(Looper.getMainLooper());
	private static final Set<String> interstitials = new HashSet<String>(), videos = new HashSet<String>();
	private static String appId;
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Chartboost.appId = appId;
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Chartboost.delegate = delegate;
	}

	/** Lifecycle hooks of the host activity: nothing to follow without the SDK's own views. */
	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static boolean hasRewardedVideo(String location) {
		return videos.contains(location);
	}

	public static void cacheInterstitial(final String location) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (appId == null || noFill) {
					delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
				} else if (delegate.shouldRequestInterstitial(location)) {
					interstitials.add(location);
					delegate.didCacheInterstitial(location);
				}
			}
		});
	}

	public static void cacheRewardedVideo(final String location) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (appId == null || noFill) {
					delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
				} else {
					videos.add(location);
					delegate.didCacheRewardedVideo(location);
				}
			}
		});
	}

	public static void showInterstitial(final String location) {
		main.post(new Runnable() {
			@Override
			public void run() {
				// Display and close follow at once here, with no user action, unlike the SDK,
				// where the close comes only once the viewer dismisses the ad.
				if (interstitials.remove(location) && delegate.shouldDisplayInterstitial(location)) {
					delegate.didDisplayInterstitial(location);
					delegate.didCloseInterstitial(location);
					delegate.didDismissInterstitial(location);
				}
			}
		});
	}

	public static void showRewardedVideo(final String location) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (videos.remove(location) && delegate.shouldDisplayRewardedVideo(location)) {
					delegate.willDisplayVideo(location);
					delegate.didDisplayRewardedVideo(location);
					delegate.didCompleteRewardedVideo(location, VIDEO_REWARD);
					delegate.didCloseRewardedVideo(location);
					delegate.didDismissRewardedVideo(location);
				}
			}
		});
	}
}
