/*
 * Holds the shared state for loading activity icons in the background: a request queue, a drawable
 * cache, a handler for results, a weakly held context and a weakly held icon TypedArray. The
 * constructor obtains the array from R.array.activity_icons. recycleIcons and reloadIcons release
 * and replace it, and IconLoaderThread reads these fields directly while it drains the queue.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityIconLoader
{
    final DrawableCache cache;
    
	/**
	 * Raw list of IconRequest objects that IconLoaderThread removes from index 0, so requests are
	 * served in the order they were added.
	 */
	final ArrayList queue;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this loader, so posted
	 * results run on that thread.
	 */
	final Handler handler = new Handler();
	final IconLoaderThread loaderThread = new IconLoaderThread(this);
	
	Thread loader = new Thread(loaderThread);
	
    WeakReference contextRef = null;
    /**
     * Held weakly so the array can be collected; IconLoaderThread calls reloadIcons when get()
     * returns null.
     */
    WeakReference iconArrayRef = null;
    
    private int iconArrayResId = 0;
	
    public final void recycleIcons()
    {
        if(iconArrayRef != null)
        {
            TypedArray array = (TypedArray) iconArrayRef.get();
            
            if(array != null)
            {
                array.recycle();
            }
        }
    }
    
    public final void reloadIcons(Resources resources)
    {
        // The old array is recycled before any replacement; with null resources the reference is
        // left as it was.
        recycleIcons();
        
        if(resources != null)
        {
	        final TypedArray array = resources.obtainTypedArray(iconArrayResId);
	        
	        iconArrayRef = new WeakReference(array);
        }
    }
    
	ActivityIconLoader(DrawableCache cache, Context context)
	{
		this.cache = cache;
		
		this.queue = new ArrayList();
		
    	iconArrayResId = R.array.activity_icons;
		
        contextRef = new WeakReference(context);
        
        final Resources r = context.getResources();
        
        if(r != null)
        {
	        final TypedArray array = r.obtainTypedArray(R.array.activity_icons);
	        
	        iconArrayRef = new WeakReference(array);
        }
	}
}
