package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OnClickListener on the EULA dialog box
 */
final class AcceptEulaClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	/**
	 * Constructor which stores context needed to accept the EULA.
	 */
	AcceptEulaClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The preference write runs in the background, so the dialog closes without waiting for
		// it.
		new EulaAcceptTask(activity).execute();
		dialog.dismiss();
	}
}
