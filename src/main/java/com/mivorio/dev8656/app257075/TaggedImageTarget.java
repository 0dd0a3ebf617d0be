/*
 * Callback that sets a loaded drawable on an ImageView only while the view's tag still equals the
 * Integer given at construction, so a view reused for another request ignores stale results. The
 * view is held through a SoftReference. On a match the tag is cleared, so a repeated delivery is
 * also ignored.
 */
package com.mivorio.dev8656.app257075;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TaggedImageTarget implements DrawableCallback
{
	private final SoftReference viewRef;
	private final int tag;
	
	public TaggedImageTarget(ImageView imageView, int tag)
	{
		viewRef = new SoftReference(imageView);
		this.tag = tag;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable drawable)
	{
		ImageView imageView = (ImageView) viewRef.get();
		if(imageView == null)
		{
			return;
		}
		
		Object tag = imageView.getTag();
		
		if(tag instanceof Integer)
		{
			int queuedId = ((Integer) tag).intValue();
			
			// For example, a target built with 7 for a view now tagged 9 leaves the image
			// unchanged.
			if(queuedId == this.tag)
			{
    			imageView.setTag(null);
    			imageView.setImageDrawable(drawable);
			}
		}
	}
}
