package com.mivorio.dev8656.app257075;

import android.view.View;

public final class AdMobNetwork extends AdPlacement {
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
