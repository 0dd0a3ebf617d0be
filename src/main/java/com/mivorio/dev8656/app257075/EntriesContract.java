/*
 * Content URIs for the feed provider's entries paths; RssEntryAdapter appends entry ids to
 * entriesUri.
 */
package com.mivorio.dev8656.app257075;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesContract implements BaseColumns {

    public static final Uri entriesUri = Uri.parse("content://com.mivorio.dev8656.app257075.provider.RSSFeed/entries");

	/**
	 * A second path on the same provider authority, kept apart from entriesUri.
	 */
	public static final Uri entriesListUri = Uri.parse("content://com.mivorio.dev8656.app257075.provider.RSSFeed/entrieslist");
}
