package com.mivorio.dev8656.app257075;

import android.content.Context;

import java.util.Date;

final class DateHelper {
	static Date parseDate(String date) {
		return null;
	}

	static String formatRelativeDate(Context context, Date date, Date now) {
		return "";
	}
}
