/*
 * Immutable value holding a chosen activity's component, a timestamp, and the weight
 * DefaultActivitySorter adds to that activity's total.
 */
package com.mivorio.dev8656.app257075;

import android.content.ComponentName;

/**
 * One recorded share choice: the activity, when, and how much it counts.
 */
final class HistoricalRecord {
	final ComponentName activity;
	final long time;
	final float weight;

	HistoricalRecord(ComponentName activity, long time, float weight) {
		this.activity = activity;
		this.time = time;
		this.weight = weight;
	}
}
