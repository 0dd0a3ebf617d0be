package com.mivorio.dev8656.app257075;

import android.database.Cursor;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public final class RSSClassicContentActivity extends SherlockFragmentActivity {
	static final String EXTRA_SECTION = "section";
	static final String EXTRA_POSITION = "position";

	LinkAction displaySettings = LinkAction.SHOW_RSS_CONTENT;

	static String getEntryContent(Cursor cursor) {
		return "";
	}
}
