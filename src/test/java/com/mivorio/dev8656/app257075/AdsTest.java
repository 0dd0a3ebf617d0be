/*
 * Robolectric tests for ad selection and interstitial timing. One test checks that
 * PercentageAdNetworkManager always picks the same placement and sets itself as its listener. It
 * also checks how the manager steps through its fallback index when given a container. The others
 * check the interstitial's 20-minute gate and a load that gets no fill, moving time with the main
 * looper's clock.
 */
package com.mivorio.dev8656.app257075;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Instrumented so that the app's System.currentTimeMillis() follows Robolectric's clock.
@Config(instrumentedPackages = "com.mivorio.dev8656.app257075")
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * JUnit makes a new test instance per method, so each test gets a fresh activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void bannerPickAndFallbackSteps() {
		PercentageAdNetworkManager ads = new PercentageAdNetworkManager();
		FrameLayout container = new FrameLayout(activity);
		// The percentages start at -1, so AdMob takes all 100 and every roll picks it.
		AdPlacement p = ads.selectAdProvider();
		assertTrue(p instanceof StartupAdManager);
		// The listener field marks which placement a fallback step reached; the test resets it to
		// null to detect each step.
		assertSame(ads, p.listener);
		for (int i = 0; i < 20; i++) {
			assertSame(p, ads.selectAdProvider());
		}
		// The stand-in shows nothing, so the feed screen steps on; a null root does not move the index.
		assertFalse(p.show(activity, container, AdDirection.UP));
		p.listener = null;
		ads.getNextFallbackNetwork(null);
		assertNull(p.listener);
		// This step reaches index 1, the same placement picked above, so it sets the listener
		// again but adds no view.
		ads.getNextFallbackNetwork(container);
		assertSame("fallback 1 is AdMob", ads, p.listener);
		assertEquals(0, container.getChildCount());
		// Indexes 2..7 hold no network, and past 7 nothing is left.
		p.listener = null;
		// Ten calls run past the last index, and none of them sets the listener.
		for (int i = 0; i < 10; i++) {
			ads.getNextFallbackNetwork(container);
		}
		assertNull(p.listener);
		// A new selection restarts at index 1.
		ads.selectAdProvider();
		p.listener = null;
		ads.getNextFallbackNetwork(container);
		assertSame(ads, p.listener);
	}

	@Test
	public void interstitialDueOnceThenNotFor20Minutes() {
		InterstitialController c = new InterstitialController();
		assertTrue(c.tryShow(activity));
		assertFalse(c.tryShow(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
		// The gate is strict: exactly 20 minutes later is still too soon, and one more millisecond
		// makes it due.
		assertFalse("not due at exactly 20 minutes", c.tryShow(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(c.tryShow(activity));
		// DisabledBanner never shows, not even on its first try.
		assertFalse(new DisabledBanner().tryShow(activity));
	}

	@Test
	public void interstitialNoFill() {
		InterstitialController c = new InterstitialController();
		assertTrue(c.loadAd(activity));
		assertNotNull(c.interstitial);
		// After idling lets the load finish, the test expects a() to be false and no activity
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(c.interstitial.a());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
