/*
 * ActionCallback that calls refresh(true) on the held Rss36484 when performed.
 */
package com.mivorio.dev8656.app257075;

final class RssRefreshCallback3 implements ActionCallback {
   final Rss36484 rss;

   RssRefreshCallback3(Rss36484 rss) {
      this.rss = rss;
   }

   @Override
   public final void perform() {
      this.rss.refresh(true);
   }
}
