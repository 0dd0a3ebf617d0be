/*
 * Runnable that animates the header scroll from startScroll to endScroll over about 190 ms by
 * reposting itself on the Handler every 16 ms. The first run only records the start time. Each
 * later run computes eased progress with an accelerate-decelerate curve and passes the result to
 * setHeaderScroll on the target. Calling stop clears the running flag and removes pending posts,
 * which ends the animation early.
 */
package com.mivorio.dev8656.app257075;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {

  private final Interpolator interpolator;
  final PullToRefreshBase target;
  private boolean running;
  private final int endScroll;
  private long startTime;
  private final int startScroll;
  private int currentScroll;
  private final Handler handler;

  public HeaderScroller(PullToRefreshBase t, Handler h, int startY, int endY) {
    target = t;
    running = true;
    startTime = -1;
    currentScroll = -1;
    handler = h;
    startScroll = startY;
    endScroll = endY;
    interpolator = new AccelerateDecelerateInterpolator();
  }

  public final void stop() {
    running = false;
    handler.removeCallbacks(this);
  }

  @Override
  public final void run() {
    if (startTime == -1) {
      startTime = System.currentTimeMillis();
    } else {
      // Elapsed time is scaled to 0..1000 over 190 ms and then clamped. For example, 95 ms gives
      // 500, and anything past 190 ms gives 1000.
      long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190;
      normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
      float scrollDistance = startScroll - endScroll;
      // At full progress deltaY equals the whole distance, so currentScroll lands exactly on
      // endScroll and the reposting stops.
      int deltaY = Math.round((scrollDistance * interpolator.getInterpolation(normalizedTime / 1000f)));
      currentScroll = startScroll - deltaY;
      target.setHeaderScroll(currentScroll);
    }
    // currentScroll starts at -1, so the first run always reposts unless endScroll is itself -1.
    if (running && endScroll != currentScroll) {
      handler.postDelayed(this, 16);
    }
  }
}
