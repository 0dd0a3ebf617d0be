package com.mivorio.dev8656.app257075;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Helper class which provides thread-local caching of SimpleDateFormat
 * instances, keyed by pattern and localized flag and set to UTC.
 */
final class DateFormatCache {
	/** The cached date formats */
	private static final ThreadLocal formatCache = new SoftMapThreadLocal();

	/**
	 * Get a date format for this thread.
	 * 
	 * @param format
	 *            The date format pattern to use.
	 * @param localized
	 *            Should the date format be localized?
	 */
	public static SimpleDateFormat getFormat(String format, boolean localized) {
		// Each thread gets its own map because SimpleDateFormat is not thread-safe. The soft
		// reference lets the map be reclaimed under memory pressure.
		SoftReference ref = (SoftReference) formatCache.get();
		Map formatMap = (Map) ref.get();
		// The map was reclaimed; build a new one and store it for this thread.
		if (formatMap == null) {
			formatMap = new HashMap();
			formatCache.set(new SoftReference(formatMap));
		}
		SimpleDateFormat formatter;
		// Keyed by pattern and localized flag, so the localized and the US formatter of one
		// pattern are cached apart.
		String key = localized + ":" + format;
		if ((formatter = (SimpleDateFormat) formatMap.get(key)) == null) {
			if (localized) {
				formatter = new SimpleDateFormat(format, Locale.getDefault());
			} else {
				formatter = new SimpleDateFormat(format, Locale.US);
			}
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			formatMap.put(key, formatter);
		}
		return formatter;
	}
}
