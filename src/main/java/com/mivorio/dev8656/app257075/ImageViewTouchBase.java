/*
 * Manages the image matrix in two parts. baseMatrix is rebuilt whenever the bitmap or the view
 * size changes, to centre and fit the rotated bitmap; suppMatrix holds the user's zoom and pan.
 * Every change recomputes their product and hands it to setImageMatrix, and scrollBy uses
 * getCenter to keep the mapped bitmap inside the view.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fits its bitmap to the view on layout and lets it be zoomed and moved through a
 * matrix: the base matrix fits the bitmap, the user's zoom and pan are applied on top of it.
 */
public class ImageViewTouchBase extends ImageView {
	/**
	 * Bound to the thread that builds the view; subclasses post their animation steps on it.
	 */
	final Handler handler = new Handler();
	final RotatedBitmapInfo bitmapInfo = new RotatedBitmapInfo();
	final Matrix baseMatrix = new Matrix();
	final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private float maxZoom = 1f;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes the view draw through setImageMatrix instead of its own
		// scaling.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		bitmapInfo.setBitmap(bitmap);
		fitBitmap();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only a change of size refits, so the user's zoom survives layout passes that do not
		// resize the view.
		if (changed)
			fitBitmap();
	}

	/**
	 * Centres the (rotated) bitmap in the view at the largest size that shows all of it, and drops
	 * the user's zoom and pan. The maximum zoom then shows the bitmap at least at twice its own size.
	 */
	void fitBitmap() {
		baseMatrix.reset();
		suppMatrix.reset();
		Bitmap bitmap = bitmapInfo.bitmap;
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			// Example: a scaled size of 2000x1000 in a 1000x1000 view gives min(0.5, 1.0) = 0.5.
			float fit = Math.min(getWidth() / (float) bitmapInfo.scaledWidth,
					getHeight() / (float) bitmapInfo.scaledHeight);
			// The order matters: the bitmap's centre is moved to the origin so rotation and
			// scaling happen about it, and is then moved to the view's centre.
			baseMatrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			baseMatrix.postRotate(bitmapInfo.rotation);
			baseMatrix.postScale(fit, fit);
			baseMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
			// A fit of 0.5 gives max(4, 4) = 4, and a fit of 0.25 gives 8, so zooming can always
			// reach twice the bitmap's pixel size.
			maxZoom = Math.max(4f, 2f / fit);
		}
		// This runs even without a bitmap or a size, so the reset matrices are still applied.
		setImageMatrix(getImageViewMatrix());
	}

	/** The base matrix followed by the user's zoom and pan. */
	Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		// Concatenating after the base applies the user's zoom and pan in view coordinates.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** The user's zoom; 1 is the fitted size. */
	float getScale() {
		suppMatrix.getValues(values);
		// Reads only the x scale; the methods here apply only uniform scales and translations to
		// suppMatrix.
		return values[Matrix.MSCALE_X];
	}

	float getMaxZoom() {
		return maxZoom;
	}

	/** Zooms to the given scale around the point, then keeps the bitmap in the view. */
	void zoomTo(float scale, float centerX, float centerY) {
		// A ratio, so the matrix lands on the absolute scale: going from 2 to 3 posts 1.5.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		// A zero scroll only runs the clamping, which pulls the zoomed bitmap back into the view.
		scrollBy(0f, 0f);
	}

	/** Moves the bitmap by the distance, wherever it ends up. */
	void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Moves the bitmap by the distance, then back as far as needed to keep it in the view. */
	void scrollBy(float x, float y) {
		panBy(x, y);
		RectF center = getCenter();
		// Zero offsets skip a second setImageMatrix call.
		if (center.left != 0f || center.top != 0f)
			panBy(center.left, center.top);
	}

	/**
	 * The move (left, top) that brings the bitmap back into the view: an axis where it is smaller
	 * than the view is centred, an axis where it is larger leaves no gap at either edge.
	 */
	RectF getCenter() {
		Bitmap bitmap = bitmapInfo.bitmap;
		if (bitmap == null)
			return new RectF();
		RectF rect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		return new RectF(offset(rect.left, rect.right, getWidth()),
				offset(rect.top, rect.bottom, getHeight()), 0f, 0f);
	}

	private static float offset(float start, float end, int size) {
		// When the bitmap is smaller than the view, it is moved to centre it: width 600 at left
		// 100 in a 1000 px view gives (1000 - 600) / 2 - 100 = 100.
		if (end - start < size)
			return (size - (end - start)) / 2f - start;
		// When the bitmap is larger, a gap at the leading edge is closed first, otherwise one at
		// the trailing edge; a bitmap that fully covers the view gives 0.
		if (start > 0f)
			return -start;
		if (end < size)
			return size - end;
		return 0f;
	}
}
