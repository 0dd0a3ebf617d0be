/*
 * Posted to the loader's handler after a fresh load. It passes the carried drawable straight to
 * the request's callback, without reading the cache, and does nothing when the request has no
 * callback.
 */
package com.mivorio.dev8656.app257075;

import android.graphics.drawable.Drawable;

final class IconDeliverRunnable implements Runnable
{
    final IconLoaderThread worker;

	final IconRequest request;
	final Drawable drawable;
	
    IconDeliverRunnable(IconLoaderThread worker, IconRequest request, Drawable drawable)
    {
    	this.worker = worker;
    	this.request = request;
    	this.drawable = drawable;
    }
    
	@Override
	public final void run()
	{
    	if(request.callback != null)
    	{
    		request.callback.onDrawableLoaded(drawable);
    	}
	}
}
