package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;

public final class ShareActionProvider extends ActionProvider {
	final Context c;
	String d = "share_history.xml";
	ShareAvailability e_2;

	public ShareActionProvider(Context context) {
		super(context);
		c = context;
	}

	@Override
	public final View onCreateActionView() {
		return null;
	}
}
