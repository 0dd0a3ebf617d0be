/*
 * Zooms an image view linearly over time by reposting itself on the view's handler until the
 * duration has passed.
 */
package com.mivorio.dev8656.app257075;

/** Animates zooming of an ImageViewTouchBase. */
final class ZoomAnimator implements Runnable {
	final ImageViewTouchBase view;
	final float centerX;
	final float centerY;
	final float duration;
	final float scaleDelta;
	final long startTime;
	final float startScale;

	ZoomAnimator(ImageViewTouchBase view, float duration,
			long startTime, float startScale, float scaleDelta,
			float centerX, float centerY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min(duration, now
				- startTime);
		// scaleDelta is a change per millisecond: with startScale 1, scaleDelta 0.004 and duration
		// 250, the final step zooms to 1 + 0.004 × 250 = 2.
		float newScale = this.startScale + scaleDelta * currentMs;
		view.zoomTo(newScale, centerX, centerY);

		if (currentMs < duration) {
			view.handler.post(this);
		}
	}
}
