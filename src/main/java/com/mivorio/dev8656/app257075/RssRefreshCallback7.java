/*
 * ActionCallback that calls refresh(true) on the held Rss36492 when performed.
 */
package com.mivorio.dev8656.app257075;

final class RssRefreshCallback7 implements ActionCallback {
   final Rss36492 rss;

   RssRefreshCallback7(Rss36492 rss) {
      this.rss = rss;
   }

   @Override
   public final void perform() {
      this.rss.refresh(true);
   }
}
