/*
 * Loads saved history records off the handler's thread, then merges them on the handler's thread.
 * The file read keeps only record elements and builds each from the activity, time and weight
 * attributes that SaveHistoryTask's constants name. The merge takes activitiesLock, which guards
 * historyRecords, and inserts at index 0, so records added while the file was being read stay
 * after the saved ones. It then calls notifyListeners.
 */
package com.mivorio.dev8656.app257075;

import android.content.ComponentName;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the history's XML file on the history's executor, then, on the history's handler, puts
 * the records before any chosen meanwhile and sorts the activities again.
 */
final class ReadHistoryTask implements Runnable {
	final IntentTargetHistory history;

	ReadHistoryTask(IntentTargetHistory history) {
		this.history = history;
	}

	@Override
	public final void run() {
		// This list is filled only on this thread and handed over after reading ends, so it needs
		// no lock.
		final List records = new ArrayList();
		try {
			FileInputStream in = history.context.openFileInput(history.historyFileName);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				// Elements other than records, and all text, are skipped.
				for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					if (type == XmlPullParser.START_TAG && SaveHistoryTask.TAG_RECORD.equals(parser.getName())) {
						// Long.parseLong and Float.parseFloat throw NumberFormatException for a
						// missing or malformed attribute, and the catch below does not cover that
						// type.
						records.add(new HistoricalRecord(
								ComponentName.unflattenFromString(parser.getAttributeValue(null, SaveHistoryTask.ATTR_ACTIVITY)),
								Long.parseLong(parser.getAttributeValue(null, SaveHistoryTask.ATTR_TIME)),
								Float.parseFloat(parser.getAttributeValue(null, SaveHistoryTask.ATTR_WEIGHT))));
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException | XmlPullParserException e) {
			// No file yet (nothing chosen so far) or an unreadable one: the records read before the
			// failure, if any, are all there is.
		}
		// The merge is posted even after a failed read, so listeners are notified once in every
		// case.
		history.handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (history.activitiesLock) {
					history.historyRecords.addAll(0, records);
				}
				history.notifyListeners();
			}
		});
	}
}
