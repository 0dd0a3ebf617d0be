/*
 * Pans an image view toward a target offset in steps by reposting itself on the view's handler.
 */
package com.mivorio.dev8656.app257075;

import android.graphics.RectF;

/** Animates a scroll of an ImageViewTouchBase over 500 ms. */
final class ScrollAnimator implements Runnable {
	final ImageViewTouchBase view;
	final float duration;
	final long startTime;
	final float targetX;
	final float targetY;

	float lastX;
	float lastY;

	ScrollAnimator(ImageViewTouchBase view, long startTime,
			float targetX, float targetY) {
		this.view = view;
		this.duration = 500f;
		this.startTime = startTime;
		this.targetX = targetX;
		this.targetY = targetY;
		lastX = 0f;
		lastY = 0f;
	}

	@Override
	public final void run() {
		// Each step pans by the eased position minus the last one, so the steps add up to the
		// eased total, with elapsed time capped at the duration.
		long now = System.currentTimeMillis();
		float currentMs = Math.min(duration, now
				- startTime);
		float x = EasingUtils.easeOutCubic(currentMs,
				targetX, duration);
		float y = EasingUtils.easeOutCubic(currentMs,
				targetY, duration);
		view.panBy(x - lastX, y - lastY);
		lastX = x;
		lastY = y;

		// Before the 500 ms are up it posts itself again; on the final step it scrolls by any
		// offset getCenter reports.
		if (currentMs < duration) {
			view.handler.post(this);
		} else {
			RectF centeredRect = view.getCenter();

			if (centeredRect.left != 0f || centeredRect.top != 0f)
				view.scrollBy(centeredRect.left, centeredRect.top);
		}
	}
}
