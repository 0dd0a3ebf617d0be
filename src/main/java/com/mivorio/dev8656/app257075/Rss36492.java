/*
 * Feed activity for section 6, refreshed through RssRefreshCallback7.
 */
package com.mivorio.dev8656.app257075;

public final class Rss36492 extends RssFeedActivity {
	public Rss36492() {
		super(6);
	}

	@Override
	final ActionCallback createRefreshCallback() {
		return new RssRefreshCallback7(this);
	}
}
