package com.mivorio.dev8656.app257075;

import android.content.pm.ResolveInfo;

final class ActivityResolveInfo {
	final IntentTargetHistory history;
	final ResolveInfo resolveInfo;
	float weight;

	ActivityResolveInfo(IntentTargetHistory history, ResolveInfo resolveInfo) {
		this.history = history;
		this.resolveInfo = resolveInfo;
	}
}
