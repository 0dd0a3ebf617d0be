package com.mivorio.dev8656.app257075;

final class FeedDates {
	static String now() {
		return "";
	}

	static String normalize(String date) {
		return date;
	}
}
