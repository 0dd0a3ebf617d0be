/*
 * Holds a row's child views and the bound entry id; RssEntryAdapter stores it as the row's tag.
 */
package com.mivorio.dev8656.app257075;

import android.widget.ImageView;
import android.widget.TextView;

public final class RssViewHolder {

  TextView titleView = null;
  TextView descriptionView = null;
  TextView dateView = null;
  ImageView thumbnailView = null;
  /**
   * Written by bindView and read by onContentChanged to find the top entry after a reload.
   */
  int entryId = 0;

  protected RssViewHolder() {
  }
}
