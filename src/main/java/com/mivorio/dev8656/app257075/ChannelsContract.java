/*
 * Holds the content URI for the channels path of the feed content provider, plus the BaseColumns
 * constants.
 */
package com.mivorio.dev8656.app257075;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsContract implements BaseColumns {

    public static final Uri channelsUri = Uri.parse("content://com.mivorio.dev8656.app257075.provider.RSSFeed/channels");

}
