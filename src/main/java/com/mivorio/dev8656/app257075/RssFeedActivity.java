/*
 * onCreate binds a cursor over channel section + 1 to the pull to refresh list, registers
 * refreshDoneReceiver and places an ad. It then calls refresh(false), so a channel that was never
 * fetched loads at once. The subclass's callback handles a pull. RssService's ACTION_REFRESH_DONE
 * broadcast for this channel returns the header to rest. onDestroy unregisters the receiver and
 * closes the cursor, in that order, before calling super.
 */
package com.mivorio.dev8656.app257075;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The screen of one feed section; each of the eight section activities gives only its section.
 * It lists the section's entries under a pull to refresh header, refreshes the section's channel
 * through RssService and acts on a tapped entry as the section's LinkAction says.
 */
public abstract class RssFeedActivity extends SherlockActivity implements AdapterView.OnItemClickListener {
	/**
	 * A 0 based index into R.array.link_actions. The channel row for this section is section + 1,
	 * because the provider seeds row i + 1 from the i-th feed address.
	 */
	final int section;
	private PullToRefreshListView feedList;
	private Cursor cursor;
	private LinkAction linkAction;

	/**
	 * Brings the header back to rest when a refresh of this section's channel ends.
	 */
	private final BroadcastReceiver refreshDoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts for other channels are ignored. The default of -1 for a missing extra
			// never matches, because section + 1 is at least 1.
			if (intent.getLongExtra(RssService.EXTRA_CHANNEL_ID, -1) == section + 1) {
				feedList.onRefreshComplete();
			}
		}
	};

	RssFeedActivity(int section) {
		this.section = section;
	}

	abstract ActionCallback createRefreshCallback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_feed);
		NavigationHelper.configureActionBar(getSupportActionBar(), true);
		NavigationHelper.setActionBarTitle(getSupportActionBar(), NavigationHelper.getActivityTitle(this, section));
		linkAction = LinkAction.valueOf(getResources().getStringArray(R.array.link_actions)[section]);

		feedList = (PullToRefreshListView) findViewById(R.id.feed_list);
		// The subclass supplies the handler that runs when the user pulls.
		feedList.setOnRefreshListener(createRefreshCallback());
		ListView list = feedList.getRefreshableView();
		cursor = getContentResolver().query(
				ContentUris.withAppendedId(EntriesContract.entriesListUri, section + 1), null, null, null, null);
		list.setAdapter(new RssEntryAdapter(this, cursor, list, R.layout.rss_entry_row, (byte) 0));
		list.setOnItemClickListener(this);

		IntentFilter filter = new IntentFilter(RssService.ACTION_REFRESH_DONE);
		// The exported flag exists from API 33. RECEIVER_NOT_EXPORTED is enough here because
		// RssService sends the broadcast with setPackage set to this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(refreshDoneReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshDoneReceiver, filter);
		}

		ViewGroup adContainer = (ViewGroup) findViewById(R.id.ad_container);
		PercentageAdNetworkManager ads = new PercentageAdNetworkManager();
		AdPlacement p = ads.selectAdProvider();
		// When no provider is chosen, or the chosen one fails to show, the container goes to the
		// next fallback network.
		if (p == null || !p.show(this, adContainer, AdDirection.UP)) {
			ads.getNextFallbackNetwork(adContainer);
		}

		// Without force, the service starts only while last_refresh is 0, the value the provider
		// seeds, so an opened section fetches once and later waits for a pull.
		refresh(false);
		PercentageAdNetworkManager.onActivityCreate(this);
	}

	/**
	 * Starts RssService for this section's channel when forced, or when the channel was never
	 * fetched.
	 */
	void refresh(boolean force) {
		// For example, section 2 maps to channel row 3.
		long channelId = section + 1;
		boolean start = force;
		if (!start) {
			Cursor c = getContentResolver().query(ContentUris.withAppendedId(ChannelsContract.channelsUri, channelId),
					new String[] {"last_refresh"}, null, null, null);
			// A null cursor, or a missing row that makes moveToFirst false, leaves start false,
			// and nothing is fetched.
			if (c != null) {
				start = c.moveToFirst() && c.getLong(0) == 0;
				c.close();
			}
		}
		if (start) {
			// RssService is an IntentService, so requests from several sections queue up and run
			// one at a time.
			startService(new Intent(this, RssService.class).putExtra(RssService.EXTRA_CHANNEL_ID, channelId));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both in-app actions open the pager at the tapped row. The pager then reads the same link
		// action to choose between rendered content and the loaded link. An action with no case
		// here does nothing.
		switch (linkAction) {
			case SHOW_RSS_CONTENT:
			case OPEN_LINK_IN_APP:
				startActivity(new Intent(this, RSSClassicContentActivity.class)
						.putExtra(RSSClassicContentActivity.EXTRA_SECTION, section)
						.putExtra(RSSClassicContentActivity.EXTRA_POSITION, position));
				break;
			case OPEN_LINK_IN_BROWSER:
				// The adapter's item is cast to the Cursor positioned on the tapped row, and its
				// link is read directly.
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				LinkHelper.openLink(this, c.getString(c.getColumnIndexOrThrow("link")));
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			return NavigationHelper.createAboutDialog(this);
		}
		return super.onCreateDialog(id);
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
		// The receiver was registered in onCreate, so it is unregistered here. Unregistering a
		// receiver that was never registered would throw.
		unregisterReceiver(refreshDoneReceiver);
		cursor.close();
		PercentageAdNetworkManager.releaseProviders();
		super.onDestroy();
	}
}
