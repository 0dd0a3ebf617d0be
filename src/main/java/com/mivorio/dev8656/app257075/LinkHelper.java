/*
 * Hands a URL to whatever activity handles ACTION_VIEW; Uri.parse does not validate, so malformed
 * text still reaches startActivity.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links outside the app.
 */
final class LinkHelper {
	/**
	 * Opens the link in the browser. When no activity takes it, ActivityNotFoundException reaches
	 * the caller, which may then load the link itself.
	 */
	static void openLink(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
