/*
 * Records acceptance of the EULA by writing "accepted_eula" as true to the default shared
 * preferences. It uses commit, which writes synchronously on the task's background thread.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

final class EulaAcceptTask extends AsyncTask {
	final Context context;

	EulaAcceptTask(Context context) {
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putBoolean("accepted_eula", true)
				.commit();
		return null;
	}

}
