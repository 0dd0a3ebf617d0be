package com.mivorio.dev8656.app257075;

import android.content.Context;

final class LinkHelper {
	static void openLink(Context context, String url) {
	}
}
