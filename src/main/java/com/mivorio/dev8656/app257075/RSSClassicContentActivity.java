/*
 * Shows a section's entries in a ViewPager that reads one cursor over the channel with id section
 * + 1. onCreate opens the pager at the tapped row. The same cursor serves the adapter and
 * updateShareIntent, which moves it to the current page. updateShareIntent runs when the menu is
 * built and on every page change, so the share item always describes the page on screen. The
 * cursor stays open until onDestroy.
 */
package com.mivorio.dev8656.app257075;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Pages through one section's entries, in the list's order, starting at the tapped one; the share
 * item shares the entry on screen.
 */
public final class RSSClassicContentActivity extends SherlockFragmentActivity {
	/**
	 * Intent extras: the 0 based section index and the tapped row's position. Each defaults to 0
	 * when missing.
	 */
	static final String EXTRA_SECTION = "section";
	static final String EXTRA_POSITION = "position";

	/**
	 * onCreate replaces this with the section's entry of R.array.link_actions.
	 */
	LinkAction displaySettings = LinkAction.SHOW_RSS_CONTENT;
	private Cursor cursor;
	private ViewPager pager;
	/**
	 * Null until onCreateOptionsMenu runs. updateShareIntent checks for this.
	 */
	ShareActionProvider shareProvider;

	/**
	 * An entry's body: its content, or its summary when it has no content.
	 */
	static String getEntryContent(Cursor cursor) {
		String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		// isEmpty treats null and "" alike, so a blank content falls back to the summary, which
		// may itself be null.
		if (TextUtils.isEmpty(content)) {
			content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
		}
		return content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavigationHelper.configureActionBar(getSupportActionBar(), true);
		setContentView(R.layout.rss_content_pager);
		int section = getIntent().getIntExtra(EXTRA_SECTION, 0);
		NavigationHelper.setActionBarTitle(getSupportActionBar(), NavigationHelper.getActivityTitle(this, section));
		// valueOf throws if the array entry is not the name of a LinkAction constant. An index
		// past the end of the array also throws.
		displaySettings = LinkAction.valueOf(getResources().getStringArray(R.array.link_actions)[section]);
		// The provider's default order for a channel's entries is the list's order.
		cursor = getContentResolver().query(ContentUris.withAppendedId(EntriesContract.entriesListUri, section + 1), null, null, null, null);
		pager = (ViewPager) findViewById(R.id.pager);
		// The adapter reads the same cursor that updateShareIntent repositions.
		pager.setAdapter(new RssPagerAdapter(this, this, getSupportFragmentManager(), cursor));
		// This runs before the listener is set, so the first jump does not call updateShareIntent.
		// onCreateOptionsMenu sets the first share intent instead.
		pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateShareIntent();
			}
		});
		PercentageAdNetworkManager.onActivityCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PercentageAdNetworkManager.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PercentageAdNetworkManager.onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pager's adapter reads this cursor, so it is closed only when the activity is
		// destroyed.
		cursor.close();
		PercentageAdNetworkManager.releaseProviders();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		shareProvider = new ShareActionProvider(this);
		// The share item is added in code beside the items inflated from R.menu.main.
		menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.share).setActionProvider(shareProvider)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// The menu can be built after the first page is already showing, so the intent for the
		// current page is set here.
		updateShareIntent();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 0 is the about dialog.
		if (id == 0) {
			return NavigationHelper.createAboutDialog(this);
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Gives the share item an ACTION_SEND of the title and link of the entry on screen. Until the
	 * menu exists there is nothing to update.
	 */
	private void updateShareIntent() {
		// moveToPosition returns false for a position the cursor lacks, for example page 0 of an
		// empty section. The previous intent then stays.
		if (shareProvider != null && cursor.moveToPosition(pager.getCurrentItem())) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, cursor.getString(cursor.getColumnIndexOrThrow("title")));
			intent.putExtra(Intent.EXTRA_TEXT, cursor.getString(cursor.getColumnIndexOrThrow("link")));
			shareProvider.setShareIntent(intent);
		}
	}
}
