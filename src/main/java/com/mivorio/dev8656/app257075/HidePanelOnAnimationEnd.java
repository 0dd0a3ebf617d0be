/*
 * Animation listener that hides the given SlidingPanel with GONE once the animation ends; start
 * and repeat events are ignored.
 */
package com.mivorio.dev8656.app257075;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelOnAnimationEnd implements Animation.AnimationListener {
   final SlidingPanel panel;

   HidePanelOnAnimationEnd(SlidingPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      this.panel.setVisibility(View.GONE);
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }
}
