package com.mivorio.dev8656.app257075;

import android.graphics.drawable.Drawable;

/**
 * Drawables keyed by request id. getDrawable may return null even when containsDrawable is true,
 * as BitmapDrawableCache does without a live context.
 */
public interface DrawableCache
{
	public Drawable getDrawable(int requestId);
	
	public void putDrawable(int requestId, Drawable drawable);
	
	/**
	 * 
	 * @param requestId the request id to look up
	 * @return <b>true</b> if a drawable has been cached using putDrawable for this requestId
	 */
	public boolean containsDrawable(int requestId);
}
