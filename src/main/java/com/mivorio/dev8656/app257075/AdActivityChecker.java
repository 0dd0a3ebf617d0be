package com.mivorio.dev8656.app257075;

import android.app.Activity;

final class AdActivityChecker {
	static boolean shouldAnimate(Activity activity) {
		return false;
	}
}
