/*
 * Holds a bitmap, a rotation in degrees and the width and height of the box the bitmap covers
 * after rotation. setBitmap records the original size and recomputes that box; rotation starts at
 * 0, so the box then equals the bitmap size.
 */
package com.mivorio.dev8656.app257075;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmapInfo {
    Bitmap bitmap;
    int rotation = 0;
    int originalWidth;
    int originalHeight;
    int scaledWidth;
    int scaledHeight;

    // Computes the bounds the bitmap takes up once rotated.
    final void updateScaledSize() {
        Matrix matrix = new Matrix();
        matrix.preTranslate(-this.originalWidth / 2, -this.originalHeight / 2);
        matrix.postRotate(this.rotation);
        matrix.postTranslate(this.originalWidth / 2, this.originalWidth / 2);
        RectF rectF = new RectF(0.0f, 0.0f, this.originalWidth, this.originalHeight);
        matrix.mapRect(rectF);
        // Only the rotation changes the size of the mapped box, not the translations; for example,
        // 100x50 gives 50x100 at 90 degrees, and about 106x106 at 45 degrees, truncated to int.
        this.scaledWidth = (int) rectF.width();
        this.scaledHeight = (int) rectF.height();
    }

    public RotatedBitmapInfo() {
        // With null, only the bitmap field is set and every size stays 0.
        setBitmap(null);
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.originalWidth = this.bitmap.getWidth();
            this.originalHeight = this.bitmap.getHeight();
            updateScaledSize();
        }
    }
}
