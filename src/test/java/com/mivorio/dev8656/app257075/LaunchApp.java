/*
 * Builds DashboardActivity through setup() and prints an open EULA dialog's message if one is
 * showing. Then prints the action bar title and each row's title, adding the subtitle only when it
 * is visible.
 */
package com.mivorio.dev8656.app257075;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches the app's launcher activity in Robolectric and prints what its screen shows.
 * Run alone with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() {
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		if (eula != null && eula.isShowing()) {
			System.out.println("[dialog] " + ((TextView) eula.findViewById(android.R.id.message)).getText());
		}
		System.out.println("[" + activity.getSupportActionBar().getTitle() + "]");
		// The list is taken as the first child of the content frame, so it must be the root view
		// of the activity's layout.
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build each row fresh.
			View row = list.getAdapter().getView(i, null, list);
			TextView subtitle = (TextView) row.findViewById(R.id.dashboard_subtitle);
			System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.dashboard_title)).getText()
					+ (subtitle.getVisibility() == View.VISIBLE ? " - " + subtitle.getText() : ""));
		}
	}
}
