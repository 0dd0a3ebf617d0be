package com.mivorio.dev8656.app257075;

import android.database.Cursor;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public final class RSSClassicContentActivity extends SherlockFragmentActivity {
	LinkAction displaySettings = LinkAction.SHOW_RSS_CONTENT;

	static String getEntryContent(Cursor cursor) {
		return "";
	}
}
