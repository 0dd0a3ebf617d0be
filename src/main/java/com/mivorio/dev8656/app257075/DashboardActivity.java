/*
 * Launcher screen: a full-screen ListView over SelectorDashboardAdapter, whose rows start section
 * activities by class name taken from a string array. On creation it shows a non-cancelable EULA
 * dialog unless the accept flag is stored. It then asks for an interstitial and forwards create,
 * resume and pause to PercentageAdNetworkManager's shared static providers. On destroy it releases
 * the adapter and those providers.
 */
package com.mivorio.dev8656.app257075;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The launcher: the list of the eight feed sections. Shows the EULA until it is accepted.
 */
public final class DashboardActivity extends SherlockActivity implements AdapterView.OnItemClickListener {
	private SelectorDashboardAdapter adapter;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavigationHelper.configureActionBar(getSupportActionBar(), true);

		ListView list = new ListView(this);
		adapter = new SelectorDashboardAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContentView(list);

		// The flag lives in the default shared preferences; until it reads true, the dialog
		// reappears on every create.
		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("accepted_eula", false)) {
			new AlertDialog.Builder(this).setTitle(R.string.eula_title).setMessage(R.string.eula_text)
					.setCancelable(false)
					.setPositiveButton(R.string.eula_accept, new AcceptEulaClickListener(this))
					.setNegativeButton(R.string.eula_decline, new FinishOnClickListener(this)).show();
		}
		// A fresh controller is made on each create; the stored expiry, not the instance, limits
		// how often it loads.
		new InterstitialController().tryShow(this);
		PercentageAdNetworkManager.onActivityCreate(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] classes = getResources().getStringArray(R.array.activity_classes);
		// The row position indexes activity_classes, so that array must have an entry for every
		// row, in row order, or this throws. Entries are relative to the package: entry X becomes
		// packageName.X.
		startActivity(new Intent().setClassName(this, getPackageName() + "." + classes[position]));
	}

	@Override
	protected final void onResume() {
		super.onResume();
		PercentageAdNetworkManager.onActivityResume(this);
	}

	@Override
	protected final void onPause() {
		// Providers pause before the superclass does; resume forwards after it, so the calls
		// mirror each other.
		PercentageAdNetworkManager.onActivityPause(this);
		super.onPause();
	}

	@Override
	protected final void onDestroy() {
		// The adapter and providers are released before the superclass tears the activity down.
		adapter.release();
		PercentageAdNetworkManager.releaseProviders();
		super.onDestroy();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected final Dialog onCreateDialog(int id) {
		// Dialog id 0 is the about dialog; any other id gets the default handling.
		return id == 0 ? NavigationHelper.createAboutDialog(this) : super.onCreateDialog(id);
	}
}
