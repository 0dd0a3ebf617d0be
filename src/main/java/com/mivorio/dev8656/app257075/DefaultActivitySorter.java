package com.mivorio.dev8656.app257075;

import java.util.List;

final class DefaultActivitySorter implements ActivitySorter {
	final IntentTargetHistory history;

	DefaultActivitySorter(IntentTargetHistory history, byte unused) {
		this.history = history;
	}

	@Override
	public final void sort(List activities, List historicalRecords) {
	}
}
