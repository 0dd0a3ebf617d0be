/*
 * Normalizes feed date strings to a single stored text form. RFC 822 patterns are tried first;
 * then the text is rewritten toward ISO 8601 and those patterns are tried. When nothing reads the
 * whole text, the current time is used instead.
 */
package com.mivorio.dev8656.app257075;

import java.text.ParsePosition;
import java.util.Date;

/**
 * Turns the dates feeds carry (RFC 822 in RSS, ISO 8601 in Atom) into the one UTC form the entries
 * table stores, "yyyy-MM-dd HH:mm:ss", which sorts as text.
 */
final class FeedDates {
	static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The longer pattern with seconds is tried before the one without.
	 */
	private static final String[] RFC_822_FORMATS = {
		"EEE, dd MMM yyyy HH:mm:ss Z",
		"EEE, dd MMM yyyy HH:mm Z",
		"dd MMM yyyy HH:mm:ss Z",
		"dd MMM yyyy HH:mm Z",
	};

	/**
	 * Includes the stored form, so text that is already normalized passes through unchanged;
	 * patterns run from most to least specific.
	 */
	private static final String[] ISO_8601_FORMATS = {
		"yyyy-MM-dd'T'HH:mm:ssZ",
		"yyyy-MM-dd'T'HH:mmZ",
		"yyyy-MM-dd'T'HH:mm:ss",
		"yyyy-MM-dd'T'HH:mm",
		STORED_FORMAT,
		"yyyy-MM-dd",
	};

	static String now() {
		return DateFormatCache.getFormat(STORED_FORMAT, false).format(new Date());
	}

	/**
	 * The date in the stored form; a date that cannot be read gives now(), the same date FeedEntry
	 * gives an entry that has none.
	 */
	static String normalize(String date) {
		if (date == null) {
			return now();
		}
		String text = date.trim();
		Date parsed = parse(text, RFC_822_FORMATS);
		if (parsed == null) {
			// Fractions of a second are dropped, and "Z" or "+hh:mm" become the "+hhmm" that the
			// Z pattern reads.
			String iso = text.replaceFirst("(\\d\\d:\\d\\d)\\.\\d+", "$1")
					.replaceFirst("[Zz]$", "+0000")
					.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
			// Example: "12:30:45.123+02:00" is rewritten to "12:30:45+0200", and "12:30:45Z" to
			// "12:30:45+0000".
			parsed = parse(iso, ISO_8601_FORMATS);
		}
		if (parsed == null) {
			return now();
		}
		return DateFormatCache.getFormat(STORED_FORMAT, false).format(parsed);
	}

	/** The first pattern that reads the whole text, or null. */
	private static Date parse(String text, String[] patterns) {
		for (String pattern : patterns) {
			ParsePosition position = new ParsePosition(0);
			Date parsed = DateFormatCache.getFormat(pattern, false).parse(text, position);
			// A pattern that reads only the front of the text does not count; the whole text must
			// be read.
			if (parsed != null && position.getIndex() == text.length()) {
				return parsed;
			}
		}
		return null;
	}
}
