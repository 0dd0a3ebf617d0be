package com.mivorio.dev8656.app257075;

import android.app.IntentService;
import android.content.Intent;

public final class RssService extends IntentService {
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String ACTION_REFRESH_DONE = "com.mivorio.dev8656.app257075.REFRESH_DONE";

	public RssService() {
		super("RssService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
	}
}
