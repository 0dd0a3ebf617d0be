package com.mivorio.dev8656.app257075;

import android.view.View;

final class AdViewUtil {
	static View inflateAdView(View parent, int layoutResId) {
		return null;
	}

	static View getAdView(View parent, int layoutResId) {
		return null;
	}
}
