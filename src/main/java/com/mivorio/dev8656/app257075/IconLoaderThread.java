/*
 * Drains ActivityIconLoader's queue in first-in, first-out order, answering each request from the
 * drawable cache when it can and otherwise loading from the icon TypedArray. When the array's weak
 * reference has been cleared, it reloads the array through the owner. Cache hits post an
 * IconRefreshRunnable, which reads the cache again on the handler thread; fresh loads post an
 * IconDeliverRunnable that carries the drawable. Requests with an index out of range, a missing
 * context or array, or a missing resource get no callback.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class IconLoaderThread implements Runnable
{
	final ActivityIconLoader owner;
	
	IconLoaderThread(ActivityIconLoader owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
    	// The monitor is this runnable object, so two threads running the same instance drain the
    	// queue one at a time.
    	synchronized(this)
    	{
    		while(owner.queue.size() > 0)
    		{
    			IconRequest request = (IconRequest) owner.queue.remove(0);
    			
    			if(request == null)
    			{
    				continue;
    			}
    			
    			Drawable iconDrawable = null;
    			
    			// If the cache holds the key but getDrawable returns null, for example because the
    			// context was collected, the request falls through to a fresh load.
    			if(owner.cache.containsDrawable(request.iconIndex))
                {
                	iconDrawable = owner.cache.getDrawable(request.iconIndex);
                	
                	if(iconDrawable != null)
                	{
                		owner.handler.post(new IconRefreshRunnable(this, request));
                		continue;
                	}
                }
    			
        		Context context;
        		
        		if(owner.contextRef != null)
        		{
        			context = (Context) owner.contextRef.get();
        		}
        		else
        		{
        			context = null;
        		}
        		
                TypedArray iconArray;
                
                if(owner.iconArrayRef != null)
                {
                    iconArray = (TypedArray) owner.iconArrayRef.get();
                }
                else
                {
                	iconArray = null;
                }
                
                // Reloads only when the array was cleared and a context is still available.
                if((iconArray == null) && (context != null))
                {
                	owner.reloadIcons(context.getResources());
                	
                	if(owner.iconArrayRef != null)
                    {
                        iconArray = (TypedArray) owner.iconArrayRef.get();
                    }
                }
                
                if((context != null) && (iconArray != null) && (request != null))
                {
                    // Accepts indices from 0 up to, but not including, both the array length and
                    // 0xFFFFFF; with 20 icons, index 19 loads and index 20 is skipped.
                    if((request.iconIndex >= 0) && (request.iconIndex < 0xFFFFFF) && (request.iconIndex < iconArray.length()))
                    {
                        try
                        {
                            iconDrawable = iconArray.getDrawable(request.iconIndex);
                            
                            if(iconDrawable != null)
                            {
                                // Cached before posting, so later requests for the same index take
                                // the cache-hit path.
                                owner.cache.putDrawable(request.iconIndex, iconDrawable);
                                
                                owner.handler.post(new IconDeliverRunnable(this, request, iconDrawable));
                            }
                        }
                        catch(Resources.NotFoundException e)
                        {
                        }
                    }
                }
    		}
    	}
	}
}
