package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Base for ad placements. Subclasses decide availability, layout and view setup; this class
 * inflates, attaches and may schedule a slide-out.
 */
public abstract class AdPlacement
{
    /**
     * AdNetworkManager sets both fields when it picks this placement as a fallback.
     */
    boolean active = false;
	AdNetworkCallback listener;
	
	/**
	 * Return true if the ad network is available and ready for use.
	 */
	protected abstract boolean canShow();
	
	protected abstract int getLayoutResId();
	
	protected void onStart(Activity activity)
	{
	}
	
	protected void onResume(Activity activity)
	{
	}
	
	protected void onPause(Activity activity)
	{
	}
	
	protected abstract boolean setupView(View view);
	
	/**
	 * Returns a new view that can show ads, if the ad network is available.
	 * Returns null if the ad network is not available.
	 * 
	 * @param inflater the inflater used to create the new view
	 * 
	 * @return a new view that can show ads or null
	 */
	public View createView(LayoutInflater inflater)
	{
		View v = null;
		
		int layoutResId = getLayoutResId();
		
		// canShow is checked before inflating, so an unavailable network inflates nothing. A null
		// root means the layout's root LayoutParams are not applied.
		if(!canShow() || inflater == null || (v = inflater.inflate(layoutResId, null)) == null)
		{
			return null;
		}
		
		// The result of setupView is ignored. The view is returned either way.
		setupView(v);
		
		return v;
	}
	
	public boolean show(final Activity activity, ViewGroup parent, AdDirection direction)
	{
		if(activity == null || parent == null)
		{
			return false;
		}
		
		final View view = createView(activity.getLayoutInflater());
		
		if(view == null)
		{
			return false;
		}
		
		parent.addView(view);
		
		// UP and DOWN, when shouldAnimate allows it, schedule a 500 ms slide-out 20000 ms after
		// attaching. Other directions leave the view in place.
		switch(direction)
		{
		case UP:
	        if(AdActivityChecker.shouldAnimate(activity))
	        {
	        	Handler animHandler = new Handler();
	        	// A RELATIVE_TO_SELF end Y of -1 moves the view up by its own height.
	        	TranslateAnimation slideOutUpward = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
	        	slideOutUpward.setDuration(500);
	        	slideOutUpward.setInterpolator(new AccelerateInterpolator(1));
	        	slideOutUpward.setAnimationListener(new HideViewOnAnimationEnd(view));
	        	animHandler.postDelayed(new DelayedAnimationStarter(view, slideOutUpward), 20000);
	        }
			break;
		case DOWN:
	        if(AdActivityChecker.shouldAnimate(activity))
	        {
	        	Handler animHandler = new Handler();
	        	// A RELATIVE_TO_SELF end Y of 1 moves the view down by its own height.
	        	TranslateAnimation slideOutDownward = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
	        	slideOutDownward.setDuration(500);
	        	slideOutDownward.setInterpolator(new AccelerateInterpolator(1));
	        	slideOutDownward.setAnimationListener(new HideViewOnAnimationEnd(view));
	        	animHandler.postDelayed(new DelayedAnimationStarter(view, slideOutDownward), 20000);
	        }
			break;
		}
		
		// true means the view was attached, whether or not an animation was scheduled.
		return true;
	}
}
