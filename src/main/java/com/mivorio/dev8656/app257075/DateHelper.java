/*
 * Parses dates stored in FeedDates' text form and renders them for display. Recent dates become
 * "ago" strings in seconds, minutes, hours or days from the plurals resources; old or future dates
 * become an absolute date and time.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.content.res.Resources;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Reads the stored entry dates back and words them relative to now for display.
 */
final class DateHelper {
	/** The stored form of FeedDates read back, or null when the text is not in that form. */
	static Date parseDate(String date) {
		if (date == null) {
			return null;
		}
		ParsePosition position = new ParsePosition(0);
		Date parsed = DateFormatCache.getFormat(FeedDates.STORED_FORMAT, false).parse(date, position);
		// Partial matches are rejected: any characters left after a valid timestamp make the
		// result null.
		return position.getIndex() == date.length() ? parsed : null;
	}

	/**
	 * Seconds, minutes or hours ago under a day, "n days ago - time" under three days, else the
	 * medium date and short time; a date after now also gives the date and time.
	 */
	static String formatRelativeDate(Context context, Date date, Date now) {
		long diff = now.getTime() - date.getTime();
		String dateTime = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - "
				+ DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
		// Three days is 259,200,000 ms, and a negative diff means the date lies in the future;
		// both cases skip the relative wording.
		if (diff < 0 || diff >= 3 * 24 * 60 * 60 * 1000L) {
			return dateTime;
		}
		Resources res = context.getResources();
		long seconds = diff / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		// The thresholds chain and the counts are truncated: a diff of 90,000 ms fails the first
		// test, passes the second, and gives 1 minute. The int cast only picks the plural form.
		if (diff < 60 * 1000) {
			return res.getQuantityString(R.plurals.seconds_ago, (int) seconds, seconds);
		} else if (diff < 60 * 60 * 1000) {
			return res.getQuantityString(R.plurals.minutes_ago, (int) minutes, minutes);
		} else if (diff < 24 * 60 * 60 * 1000) {
			return res.getQuantityString(R.plurals.hours_ago, (int) hours, hours);
		}
		return res.getQuantityString(R.plurals.days_ago, (int) days, days) + " - "
				+ DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
	}
}
