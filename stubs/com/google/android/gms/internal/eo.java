/*
 * Stand-in for Google Mobile Ads (its internal logger): no ad network is built here.
 */
package com.google.android.gms.internal;

/**
 * Logger under the name the app uses; with no ad network here it logs nothing.
 */
public final class eo {
	public static void a(String message, Throwable error) {
	}
}
