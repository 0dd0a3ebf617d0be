/*
 * The callback a placement uses to reset or advance the manager's fallback position after it shows
 * nothing.
 */
package com.mivorio.dev8656.app257075;

import android.view.View;

/**
 * Told by an ad placement that it showed nothing, so the next fallback network can be tried.
 */
public interface AdNetworkCallback {
	void resetFallbackIndex();

	void getNextFallbackNetwork(View parent);
}
