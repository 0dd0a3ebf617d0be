/*
 * ActionCallback that calls refresh(true) on the held Rss36482 when performed.
 */
package com.mivorio.dev8656.app257075;

final class RssRefreshCallback2 implements ActionCallback {
   final Rss36482 rss;

   RssRefreshCallback2(Rss36482 rss) {
      this.rss = rss;
   }

   @Override
   public final void perform() {
      this.rss.refresh(true);
   }
}
