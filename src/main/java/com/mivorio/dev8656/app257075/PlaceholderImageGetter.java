/*
 * Html.ImageGetter that ignores the image source and returns RssEntryAdapter's shared transparent
 * drawable, so inline images in titles are never fetched.
 */
package com.mivorio.dev8656.app257075;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {

    public PlaceholderImageGetter() {
        super();
    }

    @Override
    public final Drawable getDrawable(String source) {
        return RssEntryAdapter.placeholderDrawable;
    }    
}
