package com.mivorio.dev8656.app257075;

import android.support.v4.app.Fragment;

public final class RSSContentFragment extends Fragment {
	boolean loading;

	static RSSContentFragment newInstance(String title, String link, String body, String date, LinkAction displaySettings) {
		return new RSSContentFragment();
	}

	void onLoadingStarted() {
	}

	void onLoadingFinished() {
	}
}
