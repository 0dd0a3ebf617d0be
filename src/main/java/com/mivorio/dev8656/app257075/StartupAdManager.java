/*
 * An AdPlacement that never shows anything: canShow is false, setupView reports failure and the
 * layout id is 0. As AdsTest checks, show returns false and adds no child view.
 */
package com.mivorio.dev8656.app257075;

import android.view.View;

/**
 * Stand-in for the app's AdMob banner, the placement PercentageAdNetworkManager picks by
 * percentage and as fallback 1. No ad network is built here, so like NoOpAdProvider it is never
 * available, has layout 0 and shows nothing.
 */
public final class StartupAdManager extends AdPlacement {
	@Override
	protected final boolean canShow() {
		return false;
	}

	@Override
	protected final int getLayoutResId() {
		return 0;
	}

	@Override
	protected final boolean setupView(View view) {
		return false;
	}
}
