/*
 * Runnable, posted with a delay, that starts an animation on a view held only weakly, so a pending
 * post does not keep the view alive. It does nothing if the view was collected or set GONE, or if
 * the animation is null.
 */
package com.mivorio.dev8656.app257075;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimationStarter implements Runnable
{
	private final WeakReference viewRef;
	private final Animation animation;
	
	public DelayedAnimationStarter(View view, Animation animation)
	{
		viewRef = new WeakReference(view);
		this.animation = animation;
	}
	
	@Override
	public final void run()
	{
		View view = (View) viewRef.get();
		
		if(view == null || this.animation == null || view.getVisibility() == View.GONE)
		{
			return;
		}
		
		view.startAnimation(this.animation);
	}
}
