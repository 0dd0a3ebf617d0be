package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}
}
