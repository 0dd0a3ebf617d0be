package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {
	final Handler handler = new Handler();

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	float getScale() {
		return 1f;
	}

	float getMaxZoom() {
		return 1f;
	}

	void zoomTo(float scale, float centerX, float centerY) {
	}

	void panBy(float dx, float dy) {
	}

	void scrollBy(float x, float y) {
	}

	RectF getCenter() {
		return new RectF();
	}
}
