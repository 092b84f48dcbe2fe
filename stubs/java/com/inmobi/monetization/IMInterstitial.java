/* Stand-in for the InMobi SDK, which can't run here: a full-screen ad. A load request fills once InMobi is
   initialized (and fails otherwise), reported later through the main looper; a shown ad reports it was
   shown and dismissed. */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.commons.InMobi;

public class IMInterstitial {
	public enum State {
		INIT, LOADING, READY
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private IMInterstitialListener listener;
	private State state = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public State getState() {
		return state;
	}

	public void loadInterstitial() {
		state = State.LOADING;
		main.post(new Runnable() {
			@Override
			public void run() {
				state = InMobi.appId != null ? State.READY : State.INIT;
				if (listener == null) {
					return;
				}
				if (state == State.READY) {
					listener.onInterstitialLoaded(IMInterstitial.this);
				} else {
					listener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.INVALID_REQUEST);
				}
			}
		});
	}

	public void show() {
		state = State.INIT;
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onShowInterstitialScreen(IMInterstitial.this);
				listener.onDismissInterstitialScreen(IMInterstitial.this);
			}
		});
	}
}
