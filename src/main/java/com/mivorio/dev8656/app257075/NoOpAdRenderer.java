/*
 * Ad placement with no output. createView returns null, setupView, canShow and show all return
 * false, and getLayoutResId returns 0.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdRenderer extends AdPlacement {

	@Override
	public final View createView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected final boolean setupView(View adView) {
		return false;
	}

	@Override
	protected final boolean canShow() {
		return false;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup container,
			AdDirection defaultDirection) {
		// Always returns false and adds nothing to the container.
		return false;
	}

	@Override
	protected final int getLayoutResId() {
		return 0;
	}

}
