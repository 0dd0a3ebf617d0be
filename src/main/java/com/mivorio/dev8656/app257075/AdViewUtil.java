/*
 * Finds or creates the ad view for a layout inside a container. The layout id is used as the
 * view's tag, so a repeat lookup reuses that view instead of adding a duplicate.
 */
package com.mivorio.dev8656.app257075;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a placement's ad layout into the container that AdNetworkManager or
 * PercentageAdNetworkManager was given.
 */
final class AdViewUtil {
	/**
	 * Inflates the layout and adds it to the parent, returning the new view. Null for layout 0 or a
	 * parent that is no ViewGroup. The inflated view is tagged with its layout id for getAdView.
	 */
	static View inflateAdView(View parent, int layoutResId) {
		if (layoutResId == 0 || !(parent instanceof ViewGroup)) {
			return null;
		}
		ViewGroup group = (ViewGroup) parent;
		// With attachToRoot false, inflate returns the inflated view itself rather than the group,
		// so the view can be tagged and then added explicitly.
		View view = LayoutInflater.from(group.getContext()).inflate(layoutResId, group, false);
		view.setTag(Integer.valueOf(layoutResId));
		group.addView(view);
		return view;
	}

	/**
	 * The parent's ad view for the layout: the one it already holds when the same network is
	 * picked again, else a new one from inflateAdView.
	 */
	static View getAdView(View parent, int layoutResId) {
		if (layoutResId == 0 || !(parent instanceof ViewGroup)) {
			return null;
		}
		// Integer tags match by equals, so any view inflated for the same id is found;
		// findViewWithTag checks the parent itself and all its descendants.
		View view = parent.findViewWithTag(Integer.valueOf(layoutResId));
		if (view != null) {
			return view;
		}
		return inflateAdView(parent, layoutResId);
	}
}
