/*
 * ActionCallback that calls refresh(true) on the held Rss36493 when performed.
 */
package com.mivorio.dev8656.app257075;

final class RssRefreshCallback8 implements ActionCallback {
   final Rss36493 rss;

   RssRefreshCallback8(Rss36493 rss) {
      this.rss = rss;
   }

   @Override
   public final void perform() {
      this.rss.refresh(true);
   }
}
