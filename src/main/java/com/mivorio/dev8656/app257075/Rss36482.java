/*
 * Feed activity for section 1, refreshed through RssRefreshCallback2.
 */
package com.mivorio.dev8656.app257075;

public final class Rss36482 extends RssFeedActivity {
	public Rss36482() {
		super(1);
	}

	@Override
	final ActionCallback createRefreshCallback() {
		return new RssRefreshCallback2(this);
	}
}
