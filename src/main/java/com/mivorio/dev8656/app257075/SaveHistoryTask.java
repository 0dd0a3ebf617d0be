package com.mivorio.dev8656.app257075;

final class SaveHistoryTask implements Runnable {
	final IntentTargetHistory history;

	SaveHistoryTask(IntentTargetHistory history, byte unused) {
		this.history = history;
	}

	@Override
	public final void run() {
	}
}
