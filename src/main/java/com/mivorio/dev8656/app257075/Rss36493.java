/*
 * Feed activity for section 7, refreshed through RssRefreshCallback8.
 */
package com.mivorio.dev8656.app257075;

public final class Rss36493 extends RssFeedActivity {
	public Rss36493() {
		super(7);
	}

	@Override
	final ActionCallback createRefreshCallback() {
		return new RssRefreshCallback8(this);
	}
}
