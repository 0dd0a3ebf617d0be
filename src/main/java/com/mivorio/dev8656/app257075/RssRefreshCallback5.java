/*
 * ActionCallback that calls refresh(true) on the held Rss36488 when performed.
 */
package com.mivorio.dev8656.app257075;

final class RssRefreshCallback5 implements ActionCallback {
   final Rss36488 rss;

   RssRefreshCallback5(Rss36488 rss) {
      this.rss = rss;
   }

   @Override
   public final void perform() {
      this.rss.refresh(true);
   }
}
