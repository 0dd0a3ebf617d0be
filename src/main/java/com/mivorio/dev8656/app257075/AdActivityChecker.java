/*
 * A one-line guard that decides whether to post an ad's slide-out animation, based only on whether
 * the activity is finishing.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;

/**
 * Tells AdPlacement whether a shown ad's slide-out should be scheduled for an activity.
 */
final class AdActivityChecker {
	/**
	 * False when the activity is already finishing, so no slide-out is posted for a view that is
	 * going away.
	 */
	static boolean shouldAnimate(Activity activity) {
		return !activity.isFinishing();
	}
}
