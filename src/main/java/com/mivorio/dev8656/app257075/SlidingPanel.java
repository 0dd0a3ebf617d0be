package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {
	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static class SavedState extends View.BaseSavedState {
		SavedState(Parcel parcel, byte unused) {
			super(parcel);
		}
	}
}
