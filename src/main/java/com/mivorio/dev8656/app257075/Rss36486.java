/*
 * Feed activity for section 3, refreshed through RssRefreshCallback4.
 */
package com.mivorio.dev8656.app257075;

public final class Rss36486 extends RssFeedActivity {
	public Rss36486() {
		super(3);
	}

	@Override
	final ActionCallback createRefreshCallback() {
		return new RssRefreshCallback4(this);
	}
}
