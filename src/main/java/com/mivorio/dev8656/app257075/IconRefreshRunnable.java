/*
 * Posted to the loader's handler for cache hits. It reads the drawable from the owner's cache when
 * it runs and calls back only if the request has a callback and the cache still returns a
 * drawable.
 */
package com.mivorio.dev8656.app257075;

import android.graphics.drawable.Drawable;

final class IconRefreshRunnable implements Runnable
{
    final IconLoaderThread worker;

	final IconRequest request;
	
    IconRefreshRunnable(IconLoaderThread worker, IconRequest request)
    {
    	this.worker = worker;
    	this.request = request;
    }
    
	@Override
	public final void run()
	{
    	if(request.callback != null)
    	{
    		Drawable drawable;
    		
    		if((drawable = worker.owner.cache.getDrawable(request.iconIndex)) != null)
    		{
    			request.callback.onDrawableLoaded(drawable);
    		}
    	}
	}
}
