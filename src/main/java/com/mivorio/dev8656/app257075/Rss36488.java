/*
 * Feed activity for section 4, refreshed through RssRefreshCallback5.
 */
package com.mivorio.dev8656.app257075;

public final class Rss36488 extends RssFeedActivity {
	public Rss36488() {
		super(4);
	}

	@Override
	final ActionCallback createRefreshCallback() {
		return new RssRefreshCallback5(this);
	}
}
