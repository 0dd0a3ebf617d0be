/*
 * Rate-limits interstitial requests through a private SharedPreferences file. tryShow compares the
 * current time with a stored expiry; once it has passed, it calls the subclass's loadAd, moves the
 * expiry 20 minutes ahead and stores a random event count. Subclasses supply isReady, loadAd and
 * showAd; showAd is never called from this class.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Simple controller for showing interstitial ads at most once per expiration
 * period.
 */
public abstract class InterstitialControllerBase {

	/** Can we display Ads? */
	boolean enabled = true;

	/** Can we display Ads? */
	protected abstract boolean isReady();

	/** Called when the ad is due. */
	protected abstract boolean loadAd(Activity activity);

	/** Show the actual Ad. */
	protected abstract void showAd();

	/**
	 * Classes entry point. Call this from your main activity to show ads based
	 * on logic inside this method.
	 * 
	 * @return true if the ad was triggered, false otherwise.
	 */
	public final boolean tryShow(Activity activity) {
		// A null activity leaves no preferences to read, so nothing is loaded or recorded.
		if (activity == null)
			return false;
		
		if (!isReady())
			return false;

		boolean shouldShow = false;
		// -1 when nothing is stored yet, so the first call is always due.
		long interstitialAdExpiration = activity
				.getSharedPreferences("com.mivorio.dev8656.app257075.interstitial",
						Context.MODE_PRIVATE).getLong(
						"interstitialAdExpiration", -1);
		// The comparison is strict: a call in the exact expiry millisecond is not yet due.
		if (System.currentTimeMillis() > interstitialAdExpiration) {
			shouldShow = true;
		}

		if (shouldShow) {
			// The next expiry is written whatever loadAd returns.
			loadAd(activity);

			// Store the created expiration time (20 minutes from now)
			SharedPreferences.Editor sharedPreferences = activity
					.getSharedPreferences("com.mivorio.dev8656.app257075.interstitial",
							Context.MODE_PRIVATE).edit();
			// 1200000 ms is 20 minutes, so the next ad can be due no sooner than that.
			sharedPreferences.putLong("interstitialAdExpiration",
					System.currentTimeMillis()
							+ 1200000L);
			// commit writes synchronously and returns whether it succeeded; the result is ignored
			// here.
			sharedPreferences.commit();

			// nextInt(3) yields 0 to 2, so the stored count is 2 to 4.
			int interstitialCount = new Random().nextInt(3) + 2;

			// Store the required number of events
			sharedPreferences = activity.getSharedPreferences(
					"com.mivorio.dev8656.app257075.interstitial", Context.MODE_PRIVATE)
					.edit();
			// The count goes into the same file with its own commit, after the expiry has been
			// written.
			sharedPreferences.putInt(
					"interstitialAdEventCount",
					interstitialCount);
			sharedPreferences.commit();
		}
		
		// true means an ad was requested, not that showAd ran.
		return shouldShow;
	}
}
