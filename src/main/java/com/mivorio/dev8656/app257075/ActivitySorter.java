/*
 * A sort strategy that reorders the activity list in place using the history records.
 */
package com.mivorio.dev8656.app257075;

import java.util.List;

/**
 * Orders a history's ActivityResolveInfo list, in place, from its HistoricalRecord list.
 */
public interface ActivitySorter {
	void sort(List activities, List historicalRecords);
}
