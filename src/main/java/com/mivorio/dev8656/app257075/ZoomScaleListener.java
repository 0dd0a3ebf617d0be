/*
 * Scale callback that multiplies the view's stored zoom by each pinch factor, clamps it and
 * applies it at the focus point.
 */
package com.mivorio.dev8656.app257075;

final class ZoomScaleListener implements ScaleListener {
	final ImageViewTouch view;

	ZoomScaleListener(ImageViewTouch view) {
		this.view = view;
	}

	@Override
	public final boolean onScale(float factor, float focusX, float focusY) {
		// Marks a pinch as running, which keeps a long press from firing a long click.
		view.scaling = true;

		// Calculate the target zoom level
		float targetZoom = view.scaleFactor * factor;
		float maxZoom = view.getMaxZoom();
		float minZoom = 0.9f;
		targetZoom = Math.min(maxZoom, Math.max(targetZoom, minZoom));

		// Zoom to the new value
		view.zoomTo(targetZoom, focusX, focusY);
		view.scaleFactor = Math.min(view.getMaxZoom(), Math.max(
				targetZoom, 0.9f));
		view.zoomDirection = 1;
		view.invalidate();
		return true;
	}
}
