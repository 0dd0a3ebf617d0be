/*
 * ActionCallback that calls refresh(true) on the held Rss36490 when performed.
 */
package com.mivorio.dev8656.app257075;

final class RssRefreshCallback6 implements ActionCallback {
   final Rss36490 rss;

   RssRefreshCallback6(Rss36490 rss) {
      this.rss = rss;
   }

   @Override
   public final void perform() {
      this.rss.refresh(true);
   }
}
