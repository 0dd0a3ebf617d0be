/*
 * Stand-in for Google Mobile Ads (the ad listener): no ad network is built here.
 */
package com.google.android.gms.ads;

/**
 * Ad listener under the name the app uses: a() when an ad has loaded, a(int) when a load failed.
 */
public abstract class a_2 {
	public void a() {
	}

	public void a(int errorCode) {
	}
}
