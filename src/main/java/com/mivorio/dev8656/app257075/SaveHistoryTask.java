/*
 * Writes the history's records to its XML file as one background job. The record list is copied
 * while holding history.activitiesLock, and the lock is released before any file work, so slow
 * disk I/O never holds it while other threads change the live list. The copy is then written as
 * one historical-record element per record under a historical-records root, with the activity
 * component, time and weight as attributes.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a copy of the history's records to its XML file in the app's files folder; runs on the
 * history's executor.
 */
final class SaveHistoryTask implements Runnable {
	static final String TAG_RECORDS = "historical-records";
	static final String TAG_RECORD = "historical-record";
	static final String ATTR_ACTIVITY = "activity";
	static final String ATTR_TIME = "time";
	static final String ATTR_WEIGHT = "weight";

	final IntentTargetHistory history;

	SaveHistoryTask(IntentTargetHistory history) {
		this.history = history;
	}

	@Override
	public final void run() {
		List records;
		synchronized (history.activitiesLock) {
			records = new ArrayList(history.historyRecords);
		}
		try {
			// Opening without an append flag replaces any earlier file, so each run rewrites the
			// whole history instead of adding to it.
			FileOutputStream out = history.context.openFileOutput(history.historyFileName, Context.MODE_PRIVATE);
			try {
				XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(out, "UTF-8");
				serializer.startDocument("UTF-8", true);
				serializer.startTag(null, TAG_RECORDS);
				for (int index = 0; index < records.size(); index++) {
					HistoricalRecord record = (HistoricalRecord) records.get(index);
					serializer.startTag(null, TAG_RECORD);
					// flattenToString gives the package/class form that ComponentName can parse
					// back when the file is read.
					serializer.attribute(null, ATTR_ACTIVITY, record.activity.flattenToString());
					serializer.attribute(null, ATTR_TIME, String.valueOf(record.time));
					serializer.attribute(null, ATTR_WEIGHT, String.valueOf(record.weight));
					serializer.endTag(null, TAG_RECORD);
				}
				serializer.endTag(null, TAG_RECORDS);
				serializer.endDocument();
			} finally {
				// Closing in finally releases the file even when a serializer call throws; an
				// IOException from either still reaches the catch below.
				out.close();
			}
		} catch (IOException e) {
			// The records stay in memory, and the next choice queues another save.
		}
	}
}
