/*
 * ActionCallback that calls refresh(true) on the held Rss36479 when performed.
 */
package com.mivorio.dev8656.app257075;

final class RssRefreshCallback1 implements ActionCallback {
   final Rss36479 rss;

   RssRefreshCallback1(Rss36479 rss) {
      this.rss = rss;
   }

   @Override
   public final void perform() {
      this.rss.refresh(true);
   }
}
