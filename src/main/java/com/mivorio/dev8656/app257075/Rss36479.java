/*
 * Feed activity for section 0, refreshed through RssRefreshCallback1.
 */
package com.mivorio.dev8656.app257075;

public final class Rss36479 extends RssFeedActivity {
	public Rss36479() {
		super(0);
	}

	@Override
	final ActionCallback createRefreshCallback() {
		return new RssRefreshCallback1(this);
	}
}
