package com.mivorio.dev8656.app257075;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Handles taps, flings, scrolls and long presses on an ImageViewTouch.
 */
final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ImageViewTouch view;

	ImageGestureListener(ImageViewTouch view) {
		this.view = view;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		float scale = view.getScale();
		// The double-tap target is clamped between 0.9 and the maximum zoom, and animated with a
		// duration of 200.
		float threshold = view.getDoubleTapScale(scale, view
				.getMaxZoom());
		float targetZoom = Math.min(view.getMaxZoom(), Math.max(
				threshold, 0.9f));

		// Set first so that a following pinch scales from the new zoom.
		view.scaleFactor = targetZoom;
		view.zoomTo(targetZoom, event.getX(), event.getY(), 200f);
		view.invalidate();
		return super.onDoubleTap(event);
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings with a missing event (its down never reached the view), with several pointers or
		// during a pinch are ignored; the last two so they don't fight the scale gesture.
		if (e1 == null || e2 == null)
			return false;
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
			return false;
		if (view.scaleDetector.isInProgress())
			return false;

		// Scroll distance is a third of the velocity; 1500 px/s scrolls 500.
		view.animateScrollBy(velocityX / 3f, velocityY / 3f);
		view.invalidate();
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		super.onLongPress(e);
		// The long click fires only when no pinch has set the scaling flag.
		if (!view.scaling) {
			view.performLongClick();
			ImageViewTouch.notifyLongPress();
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// No scroll when an event is missing, more than one pointer is down, a pinch is running,
		// or the scale is 1. Distances are negated because GestureDetector reports previous minus
		// current position.
		if (e1 == null || e2 == null)
			return false;
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
			return false;
		if (view.scaleDetector.isInProgress())
			return false;
		if (view.getScale() == 1.0f)
			return false;

		view.scrollBy(-distanceX, -distanceY);
		view.invalidate();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// A click listener on the view takes precedence over the default tap handling.
		return view.performClick() || super.onSingleTapConfirmed(e);
	}
}
