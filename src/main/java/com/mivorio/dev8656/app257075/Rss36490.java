/*
 * Feed activity for section 5, refreshed through RssRefreshCallback6.
 */
package com.mivorio.dev8656.app257075;

public final class Rss36490 extends RssFeedActivity {
	public Rss36490() {
		super(5);
	}

	@Override
	final ActionCallback createRefreshCallback() {
		return new RssRefreshCallback6(this);
	}
}
