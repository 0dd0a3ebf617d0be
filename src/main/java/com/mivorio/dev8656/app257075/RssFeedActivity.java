package com.mivorio.dev8656.app257075;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The screen of one feed section; each of the eight section activities gives only its section.
 */
public abstract class RssFeedActivity extends SherlockActivity {
	final int section;

	RssFeedActivity(int section) {
		this.section = section;
	}

	abstract ActionCallback createRefreshCallback();

	void refresh(boolean force) {
	}
}
