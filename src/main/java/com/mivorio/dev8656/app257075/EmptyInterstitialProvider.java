/*
 * An interstitial controller that is never ready, fails every load and does nothing when asked to
 * show.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;

public final class EmptyInterstitialProvider extends InterstitialControllerBase {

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
