/*
 * Stores drawables as bitmaps in a Picasso LruCache keyed by the decimal string of the request id.
 * On each read it builds a new BitmapDrawable from the resources of a weakly held context.
 * Drawables that are not BitmapDrawables are first drawn into a new ARGB_8888 bitmap, so reads
 * always return a new BitmapDrawable rather than the object that was stored.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

public final class BitmapDrawableCache implements DrawableCache
{
	private final LruCache lruCache;
	private WeakReference contextRef = null;
	
	public BitmapDrawableCache(Context context)
	{
		lruCache = new LruCache(context);
		contextRef = new WeakReference(context);
	}
	
	@Override
	public final Drawable getDrawable(int requestId)
	{
		// Request id 12 becomes the key "12", the same key form used by putDrawable and
		// containsDrawable.
		Bitmap bitmap = lruCache.get(Integer.toString(requestId));
		
		Resources resources = null;
		
		Context context;
		
		if((contextRef != null) && ((context = (Context) contextRef.get()) != null))
		{
			resources = context.getResources();
		}
		
		// Returns null on a cache miss, and also when the context has been collected even though
		// the bitmap is cached.
		if(bitmap == null || resources == null)
		{
			return null;
		}
		
		return new BitmapDrawable(resources, bitmap);
	}
	
	@Override
	public final void putDrawable(int requestId, Drawable drawable)
	{
		Bitmap bitmap = null;
		
		if(drawable instanceof BitmapDrawable)
		{
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}
		else
		{
	        final int intrinsicWidth;
	        final int intrinsicHeight;
	                
	        intrinsicWidth = drawable.getIntrinsicWidth();
	        intrinsicHeight = drawable.getIntrinsicHeight();
	        
	        // Zero or negative intrinsic sizes, such as the -1 a color drawable reports, are
	        // clamped to 1 because createBitmap needs positive dimensions; a -1 by 48 drawable
	        // becomes a 1 by 48 bitmap.
	        final int bmpWidth = (intrinsicWidth <= 0) ? 1 : intrinsicWidth;
	        final int bmpHeight = (intrinsicHeight <= 0) ? 1 : intrinsicHeight;
	        
	        bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
	        
	        Canvas canvas = new Canvas(bitmap);
	        
	        // Bounds match the bitmap, so the drawable fills it exactly.
	        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	        
	        drawable.draw(canvas);
		}
		
		if(bitmap != null)
		{
			lruCache.set(Integer.toString(requestId), bitmap);
		}
	}
	
	@Override
	public final boolean containsDrawable(int requestId)
	{
		// Checks for the bitmap without building a drawable, so it can return true while
		// getDrawable returns null for lack of resources.
		return lruCache.get(Integer.toString(requestId)) != null;
	}
}
