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
		ImageViewTouch imageView = view;
		float scale = imageView.getScale();
		// The double-tap target is clamped between 0.9 and the maximum zoom, and animated with a
		// duration of 200.
		float threshold = imageView.getDoubleTapScale(scale, imageView
				.getMaxZoom());
		float targetZoom = Math.min(imageView.getMaxZoom(), Math.max(
				threshold, 0.9f));

		// Set first so that a following pinch scales from the new zoom.
		imageView.scaleFactor = targetZoom;
		imageView.zoomTo(targetZoom, event.getX(), event.getY(), 200f);
		imageView.invalidate();
		return super.onDoubleTap(event);
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		ImageViewTouch imageView = view;
		// Flings with a missing event (its down never reached the view), with several pointers or
		// during a pinch are ignored; the last two so they don't fight the scale gesture.
		if (e1 == null || e2 == null)
			return false;
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
			return false;
		if (imageView.scaleDetector.isInProgress())
			return false;

		// Scroll distance is a third of the velocity; 1500 px/s scrolls 500.
		imageView.animateScrollBy(velocityX / 3f, velocityY / 3f);
		imageView.invalidate();
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		ImageViewTouch imageView = view;
		super.onLongPress(e);
		// The long click fires only when no pinch has set the scaling flag.
		if (!imageView.scaling) {
			imageView.performLongClick();
			ImageViewTouch.notifyLongPress();
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		ImageViewTouch imageView = view;
		// No scroll when an event is missing, more than one pointer is down, a pinch is running,
		// or the scale is 1. Distances are negated because GestureDetector reports previous minus
		// current position.
		if (e1 == null || e2 == null)
			return false;
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
			return false;
		if (imageView.scaleDetector.isInProgress())
			return false;
		if (imageView.getScale() == 1.0f)
			return false;

		imageView.scrollBy(-distanceX, -distanceY);
		imageView.invalidate();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		ImageViewTouch imageView = view;
		// A click listener on the view takes precedence over the default tap handling.
		return imageView.performClick() || super.onSingleTapConfirmed(e);
	}
}
