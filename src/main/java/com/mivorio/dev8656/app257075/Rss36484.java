/*
 * Feed activity for section 2, refreshed through RssRefreshCallback3.
 */
package com.mivorio.dev8656.app257075;

public final class Rss36484 extends RssFeedActivity {
	public Rss36484() {
		super(2);
	}

	@Override
	final ActionCallback createRefreshCallback() {
		return new RssRefreshCallback3(this);
	}
}
