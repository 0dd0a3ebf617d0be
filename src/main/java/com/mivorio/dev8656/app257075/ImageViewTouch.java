package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewTouch extends ImageViewTouchBase {
	float scaleFactor;
	boolean scaling;
	int zoomDirection;
	MultiTouchTracker scaleDetector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	float getDoubleTapScale(float scale, float maxZoom) {
		return scale;
	}

	void zoomTo(float scale, float centerX, float centerY, float durationMs) {
	}

	void animateScrollBy(float dx, float dy) {
	}

	static void notifyLongPress() {
	}
}
