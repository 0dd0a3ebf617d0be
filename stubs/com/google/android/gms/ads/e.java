/*
 * Stand-in for Google Mobile Ads (the interstitial ad): no ad network is built here. Every load is
 * answered with no fill, and no ad is ever held.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Interstitial ad under the name the app uses. loadAd answers on the main thread through the
 * listener's a(int) with ERROR_CODE_NO_FILL; a() (is loaded) is always false.
 */
public final class e {
	/** The no-fill error code passed to a_2.a(int). */
	public static final int ERROR_CODE_NO_FILL = 3;

	public final d d = new d();

	private a_2 listener;

	public e(Context context) {
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	public void loadAd() {
		// Posted, not called directly: the listener hears of the failure only once the main looper
		// runs, after loadAd has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a(ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** Whether an ad is loaded: never here. */
	public boolean a() {
		return false;
	}

	/** Checks that the named call may be made; nothing to check here. */
	public void a(String action) {
	}

	/** The ad's remote side; f() shows the ad, which never happens here. */
	public static final class d {
		public void f() throws RemoteException {
		}
	}
}
