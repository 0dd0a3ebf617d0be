package com.mivorio.dev8656.app257075;

final class ZoomScaleListener implements ScaleListener {
	final ImageViewTouch view;

	ZoomScaleListener(ImageViewTouch view) {
		this.view = view;
	}

	@Override
	public final boolean onScale(float factor, float focusX, float focusY) {
		ImageViewTouch imageView = view;
		// Marks a pinch in progress, which suppresses long presses.
		imageView.scaling = true;

		// Calculate the target zoom level
		float targetZoom = imageView.scaleFactor * factor;
		float maxZoom = imageView.getMaxZoom();
		float minZoom = 0.9f;
		// Clamped between 0.9 and max zoom; scaleFactor 2 times factor 1.5 gives 3, lowered to max
		// zoom if that is smaller.
		targetZoom = Math.min(maxZoom, Math.max(targetZoom, minZoom));

		// Zoom to the new value
		imageView.zoomTo(targetZoom, focusX, focusY);
		imageView.scaleFactor = Math.min(imageView.getMaxZoom(), Math.max(
				targetZoom, 0.9f));
		imageView.zoomDirection = 1;
		imageView.invalidate();
		return true;
	}
}
