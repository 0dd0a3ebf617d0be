/*
 * Default ActivitySorter: resets every activity's weight to 0 and indexes the activities by
 * component. It then adds each history record's weight to the matching activity and sorts the list
 * in descending order of the totals.
 */
package com.mivorio.dev8656.app257075;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Weighs each activity by the summed weights of its history records, then puts the heaviest first;
 * equal weights keep their order.
 */
final class DefaultActivitySorter implements ActivitySorter {
	final IntentTargetHistory history;

	DefaultActivitySorter(IntentTargetHistory history) {
		this.history = history;
	}

	@Override
	public final void sort(List activities, List historicalRecords) {
		Map byComponent = new HashMap();
		for (int index = 0; index < activities.size(); index++) {
			ActivityResolveInfo activity = (ActivityResolveInfo) activities.get(index);
			// Weights are reset on every pass, so repeated sorts never accumulate.
			activity.weight = 0.0F;
			ActivityInfo info = activity.resolveInfo.activityInfo;
			// Keyed by package and class; when two activities share a component, only the last one
			// stays in the map, so the earlier one gets no weight.
			byComponent.put(new ComponentName(info.packageName, info.name), activity);
		}
		// Records of activities that no longer take the intent are skipped.
		for (int index = 0; index < historicalRecords.size(); index++) {
			HistoricalRecord record = (HistoricalRecord) historicalRecords.get(index);
			ActivityResolveInfo activity = (ActivityResolveInfo) byComponent.get(record.activity);
			if (activity != null) {
				activity.weight += record.weight;
			}
		}
		// Example: records of 1.0 and 0.5 for one activity give it 1.5, which sorts it above
		// another activity that has a single record of 1.0.
		Collections.sort(activities);
	}
}
