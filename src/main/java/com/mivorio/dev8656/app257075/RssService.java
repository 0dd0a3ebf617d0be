package com.mivorio.dev8656.app257075;

import android.app.IntentService;
import android.content.Intent;

public final class RssService extends IntentService {
	public RssService() {
		super("RssService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
	}
}
