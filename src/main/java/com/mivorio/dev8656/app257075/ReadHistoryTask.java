package com.mivorio.dev8656.app257075;

final class ReadHistoryTask implements Runnable {
	final IntentTargetHistory history;

	ReadHistoryTask(IntentTargetHistory history, byte unused) {
		this.history = history;
	}

	@Override
	public final void run() {
	}
}
