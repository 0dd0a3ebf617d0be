/*
 * Concrete InterstitialControllerBase. It always reports ready, and on each due request it builds
 * and loads a new e with an InterstitialAdListener pointing back here. showAd acts only when that
 * object exists and its a() returns true.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.ads.e;
import com.google.android.gms.internal.eo;

/**
 * The app's AdMob interstitial. tryShow (InterstitialControllerBase) asks for one at most once in
 * 20 minutes, and InterstitialAdListener shows it when it has loaded. Here it runs on the Google
 * Mobile Ads stand-in in stubs/, which answers every load with no fill.
 */
public final class InterstitialController extends InterstitialControllerBase {
	/**
	 * Null until loadAd first runs.
	 */
	e interstitial;

	/**
	 * Both listener callbacks report here first: the request has been answered.
	 */
	static void onInterstitialEvent(InterstitialController controller) {
	}

	@Override
	protected final boolean isReady() {
		return true;
	}

	@Override
	protected final boolean loadAd(Activity activity) {
		// Each due load replaces the previous object, and showAd only ever sees the latest one.
		interstitial = new e(activity);
		interstitial.setAdListener(new InterstitialAdListener(this));
		interstitial.loadAd();
		return true;
	}

	@Override
	protected final void showAd() {
		if (interstitial != null && interstitial.a()) {
			try {
				interstitial.a("show");
				interstitial.d.f();
			} catch (RemoteException ex) {
				// The RemoteException is passed to eo.a and not rethrown, so a failed show never
				// reaches the caller.
				eo.a("Failed to show interstitial.", ex);
			}
		}
	}
}
