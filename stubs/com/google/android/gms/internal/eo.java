package com.google.android.gms.internal;

public final class eo {
	public static void a(String message, Throwable error) {
	}
}
