/*
 * Animation listener that sets a view to GONE when its animation ends, holding the view only
 * through a weak reference.
 */
package com.mivorio.dev8656.app257075;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideViewOnAnimationEnd implements Animation.AnimationListener {
   /**
    * The reference is weak, so the pending listener does not keep the view alive; if the view was
    * collected, onAnimationEnd does nothing.
    */
   final WeakReference viewRef;
   final int visibility;

   public HideViewOnAnimationEnd(View view) {
      this.viewRef = new WeakReference(view);
      // GONE, so the hidden view also gives up its layout space.
      this.visibility = View.GONE;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      View view = (View)this.viewRef.get();
      if(view != null) {
         view.setVisibility(this.visibility);
      }

   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }
}
