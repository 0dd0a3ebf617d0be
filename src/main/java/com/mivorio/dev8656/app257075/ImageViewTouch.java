/*
 * Adds touch gestures to ImageViewTouchBase. Each event goes first to a MultiTouchTracker, whose
 * scale steps are forwarded to a ZoomScaleListener, and then to a GestureDetector driven by
 * ImageGestureListener. Zoom and scroll animations are posted as runnables on the base class's
 * handler. The fields scaleFactor, scaling and zoomDirection are state those helper classes read
 * and write.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A zoomable image: a double tap zooms in, a pinch zooms between 0.9 and the maximum, a drag or
 * fling moves a zoomed image, and a long press clicks long when no pinch runs.
 */
public class ImageViewTouch extends ImageViewTouchBase {
	/** The zoom a pinch step multiplies; kept equal to the zoom the last gesture asked for. */
	float scaleFactor = 1f;
	/** Set while a pinch runs; suppresses the long press. */
	boolean scaling;
	/** 1 while double taps zoom in, -1 once the next one goes back to the fitted size. */
	int zoomDirection = 1;
	MultiTouchTracker scaleDetector;
	final GestureDetector gestureDetector;
	final ScaleListener scaleListener = new ZoomScaleListener(this);

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
		scaleDetector = new MultiTouchTracker(context, new DefaultGestureListener() {
			@Override
			public boolean onScale(MultiTouchTracker tracker) {
				// Forwards the step's factor and focal point; the listener's return value tells
				// the tracker whether the step was used.
				return scaleListener.onScale(tracker.getScaleFactor(), tracker.focusX,
						tracker.focusY);
			}
		});
	}

	@Override
	void fitBitmap() {
		super.fitBitmap();
		// A new fit restarts both the pinch scale and the double-tap cycle at the fitted size.
		scaleFactor = 1f;
		zoomDirection = 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The pinch detector goes first, so the gesture listener sees whether a pinch runs.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// The pinch flag is cleared only at the end of the gesture, so long presses stay
		// suppressed for the rest of it. Returning true keeps the whole event stream coming to
		// this view.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			scaling = false;
		return true;
	}

	/**
	 * The zoom a double tap asks for: twice the current one until the maximum is reached, then
	 * back to the fitted size.
	 */
	float getDoubleTapScale(float scale, float maxZoom) {
		// Example with maxZoom 4: a scale of 1 gives 2; a scale of 2 gives 4 and flips the
		// direction; the next tap gives 1.
		if (zoomDirection == -1 || scale >= maxZoom) {
			zoomDirection = 1;
			return 1f;
		}
		if (scale * 2f >= maxZoom)
			zoomDirection = -1;
		return scale * 2f;
	}

	/** Zooms to the scale around the point over the duration, one step per handler turn. */
	void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		float startScale = getScale();
		// Passes the rate of change per millisecond: zooming from 1 to 3 over 300 ms gives about
		// 0.0067 per ms.
		handler.post(new ZoomAnimator(this, durationMs, System.currentTimeMillis(), startScale,
				(scale - startScale) / durationMs, centerX, centerY));
	}

	/** Moves the image by the distance over 500 ms, easing out, then back into the view. */
	void animateScrollBy(float dx, float dy) {
		handler.post(new ScrollAnimator(this, System.currentTimeMillis(), dx, dy));
	}

	/** Called after a long press has clicked long; nothing in the app listens for it yet. */
	static void notifyLongPress() {
	}
}
