/*
 * ActionCallback that calls refresh(true) on the held Rss36486 when performed.
 */
package com.mivorio.dev8656.app257075;

final class RssRefreshCallback4 implements ActionCallback {
   final Rss36486 rss;

   RssRefreshCallback4(Rss36486 rss) {
      this.rss = rss;
   }

   @Override
   public final void perform() {
      this.rss.refresh(true);
   }
}
