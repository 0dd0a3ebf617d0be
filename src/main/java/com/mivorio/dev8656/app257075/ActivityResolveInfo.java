/*
 * Pairs a resolved activity with the weight a sorter adds up for it from history records.
 */
package com.mivorio.dev8656.app257075;

import android.content.pm.ResolveInfo;

/**
 * An activity that takes the history's intent, with the weight its history records give it;
 * the heavier sorts first.
 */
final class ActivityResolveInfo implements Comparable<ActivityResolveInfo> {
	final IntentTargetHistory history;
	final ResolveInfo resolveInfo;
	float weight;

	ActivityResolveInfo(IntentTargetHistory history, ResolveInfo resolveInfo) {
		this.history = history;
		this.resolveInfo = resolveInfo;
	}

	@Override
	public final int compareTo(ActivityResolveInfo other) {
		// The operands are swapped, so weight 3 sorts before weight 1, which gives descending
		// order.
		return Float.compare(other.weight, weight);
	}
}
