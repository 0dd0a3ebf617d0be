package com.mivorio.dev8656.app257075;

import android.app.Activity;

import com.google.android.gms.ads.e;

public final class InterstitialController extends InterstitialController2 {
	e interstitial;

	static void onInterstitialEvent(InterstitialController controller) {
	}

	@Override
	protected final boolean isReady() {
		return false;
	}

	@Override
	protected final boolean loadAd(Activity activity) {
		return false;
	}

	@Override
	protected final void showAd() {
	}
}
