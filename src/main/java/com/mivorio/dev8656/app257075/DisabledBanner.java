/*
 * Interstitial controller that does nothing: loading always fails, showing is a no-op, and it is
 * never ready.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;

public final class DisabledBanner extends InterstitialControllerBase {
  @Override
  protected final boolean loadAd(Activity activity) {
    return false;
  }

  @Override
  protected final void showAd() {
  }

  @Override
  protected final boolean isReady() {
    return false;
  }
}
