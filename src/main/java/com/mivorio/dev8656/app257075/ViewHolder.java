package com.mivorio.dev8656.app257075;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one dashboard row, kept as the row's tag.
 */
final class ViewHolder {
    TextView titleView = null;
    TextView subtitleView = null;
    ImageView thumbnailView = null;
    int position = 0;
}
