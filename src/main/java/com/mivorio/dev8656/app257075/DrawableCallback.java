/*
 * Receives the drawable once an icon load has produced one.
 */
package com.mivorio.dev8656.app257075;

import android.graphics.drawable.Drawable;

public interface DrawableCallback
{
	public void onDrawableLoaded(Drawable drawable);
}
