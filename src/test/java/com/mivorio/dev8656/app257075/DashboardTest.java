/*
 * Robolectric tests for DashboardActivity. The list has eight section rows with titles, optional
 * subtitles and icons that load off the main thread and are then cached. Tapping a row starts that
 * section's screen. The licence dialog saves acceptance in default preferences and finishes the
 * activity on decline. The About menu shows the app name. Home on the dashboard starts nothing,
 * while Home on a section returns to the dashboard with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.mivorio.dev8656.app257075;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	/**
	 * The list is expected as the first child of the content view.
	 */
	private static ListView list(DashboardActivity activity) {
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void rowsShowTitlesSubtitlesAndLoadedIcons() throws Exception {
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ListView list = list(activity);
		assertEquals(8, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("Top Stories", ((TextView) row.findViewById(R.id.dashboard_title)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.dashboard_subtitle).getVisibility());
		// Row 6 is built through the adapter instead of read from the list's children, so the
		// check holds whether or not that row is laid out.
		View sports = list.getAdapter().getView(6, null, list);
		assertEquals(View.GONE, sports.findViewById(R.id.dashboard_subtitle).getVisibility());
		assertNotNull(row.getBackground());

		ImageView icon = (ImageView) row.findViewById(R.id.dashboard_thumbnail);
		// The icon is set from another thread, so the loop sleeps and idles the main looper up to
		// 500 times, about five seconds, until a drawable appears.
		for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(icon.getDrawable());
		// The test expects the tag to be cleared once the drawable is in place.
		assertNull(icon.getTag());
		// A second pass finds the icon in the cache and sets it at once.
		View again = list.getAdapter().getView(0, null, list);
		assertNotNull(((ImageView) again.findViewById(R.id.dashboard_thumbnail)).getDrawable());
	}

	@Test
	public void tappingARowOpensItsSection() {
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ListView list = list(activity);
		// Row 3 leads to Rss36486.
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals(Rss36486.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eulaAcceptedIsNotShownAgain() throws Exception {
		Robolectric.buildActivity(DashboardActivity.class).setup();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(eula.isShowing());
		eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Acceptance is saved asynchronously, so this loop waits for the preference the same way
		// the icon loop waits.
		for (int i = 0; i < 500 && !accepted(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(accepted());
		assertFalse(eula.isShowing());

		// Resetting the shadow's record of dialogs lets the next check see whether the second
		// launch opens any dialog at all.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(DashboardActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static boolean accepted() {
		// Reads the flag straight from default shared preferences; false when it was never
		// written.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("accepted_eula", false);
	}

	@Test
	public void eulaDeclinedEndsTheApp() {
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets the click's posted work run before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertFalse(accepted());
	}

	@Test
	public void aboutShowsTheAppNameAndHomeGoesToTheLauncher() {
		ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
		DashboardActivity activity = controller.get();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(about).getTitle().toString());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		// Home on the dashboard itself starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The dashboard is destroyed before the section screen is built.
		controller.destroy();

		Rss36479 section = Robolectric.buildActivity(Rss36479.class).setup().get();
		assertTrue(shadowOf(section).clickMenuItem(android.R.id.home));
		Intent home = shadowOf(section).getNextStartedActivity();
		assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP makes Home return to an existing dashboard instead of stacking a new one on
		// top.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
