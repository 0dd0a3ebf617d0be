/*
 * Robolectric tests for the entry pager, links inside entries, and sharing. Entries are inserted
 * through the content resolver. Opening RSSClassicContentActivity with a section and a position
 * shows that section's entries, newest first, in a ViewPager whose pages are WebViews checked
 * through ShadowWebView. A fragment test calls the WebViewClient directly to see which links go to
 * other apps. The share test registers two send targets, chooses one through the provider's
 * submenu, and then reads the saved history back with a fresh IntentTargetHistory.
 */
package com.mivorio.dev8656.app257075;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;
import org.robolectric.shadows.ShadowWebView;

/** The entry pager, links inside entries and sharing. Tests marked "provider" need the real RssFeedProvider. */
@RunWith(RobolectricTestRunner.class)
public class EntryPagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void entry(long channel, String title, String content, String summary, String pubdate) {
		ContentValues v = new ContentValues();
		v.put("channel_id", channel);
		v.put("title", title);
		v.put("link", "http://example.com/" + title);
		v.put("content", content);
		v.put("summary", summary);
		v.put("pubdate", pubdate);
		app.getContentResolver().insert(EntriesContract.entriesUri, v);
	}

	/**
	 * The extras name the section index and the tapped entry's position; idling after setup lets
	 * the loaded data reach the pages.
	 */
	private RSSClassicContentActivity open(int section, int position) {
		Intent i = new Intent(app, RSSClassicContentActivity.class).putExtra("section", section).putExtra("position", position);
		RSSClassicContentActivity a = Robolectric.buildActivity(RSSClassicContentActivity.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static ShadowWebView page(RSSClassicContentActivity a, int position) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		long id = ((RssPagerAdapter) pager.getAdapter()).getItemId(position);
		// Finds the page's fragment by the android:switcher:<pager id>:<item id> tag form that
		// support FragmentPagerAdapter uses.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + id);
		return shadowOf((WebView) f.getView().findViewById(R.id.webview));
	}

	private void threeEntries() {
		// Channel 1 gets three entries from newest to oldest: Mid has only a summary, the others
		// have content and summary. Channel 2's entry must not appear in section 0.
		entry(1, "New", "<b>full</b>", "short new", "2024-03-03T10:00:00Z");
		entry(1, "Mid", null, "only summary", "2024-03-02T10:00:00Z");
		entry(1, "Old", "old body", "short old", "2024-03-01T10:00:00Z");
		entry(2, "Elsewhere", "x", "x", "2024-03-04T10:00:00Z");
	}

	/** provider */
	@Test
	public void pagerShowsTheSectionFromTheTappedEntry() {
		threeEntries();
		// Channel 4 backs section 3, whose setting loads the entry's link instead of rendering its
		// content.
		entry(4, "InApp", "c", "s", "2024-03-01T10:00:00Z");
		RSSClassicContentActivity a = open(0, 1);
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// Three pages, not four: the channel 2 entry belongs to another section.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Top Stories", a.getSupportActionBar().getTitle());
		String mid = page(a, 1).getLastLoadDataWithBaseURL().data;
		assertTrue(mid, mid.contains("Mid") && mid.contains("only summary"));
		String newest = page(a, 0).getLastLoadDataWithBaseURL().data;
		// When content exists it is shown instead of the summary; Mid has no content, so its
		// summary is shown.
		assertTrue(newest, newest.contains("<b>full</b>") && !newest.contains("short new"));

		RSSClassicContentActivity inApp = open(3, 0);
		assertEquals(LinkAction.OPEN_LINK_IN_APP, inApp.displaySettings);
		assertEquals("http://example.com/InApp", page(inApp, 0).getLastLoadedUrl());
	}

	@Test
	public void linksGoToTheirAppsOrStayInTheWebView() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The fragment is hosted in a plain FragmentActivity so that its WebViewClient can be
		// called directly.
		RSSContentFragment f = RSSContentFragment.newInstance("T", "http://example.com/e", "<p>b</p>", "", LinkAction.SHOW_RSS_CONTENT);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		WebView web = (WebView) f.getView().findViewById(R.id.webview);
		ShadowWebView sw = shadowOf(web);
		WebViewClient client = sw.getWebViewClient();

		// A tel: link becomes an ACTION_DIAL intent, and the client reports that it handled the
		// URL.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:123", started.getAction() + " " + started.getDataString());
		client.shouldOverrideUrlLoading(web, "mailto:a@example.com");
		started = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " mailto:a@example.com", started.getAction() + " " + started.getDataString());
		// A SRC_ANCHOR_TYPE hit marks the load as a tap on a link, so the http link goes to an
		// outside viewer; the test reads that start from the application's shadow, and the WebView
		// loads nothing.
		sw.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.com/x"));
		client.shouldOverrideUrlLoading(web, "http://example.com/x");
		started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://example.com/x", started.getAction() + " " + started.getDataString());
		assertNull(sw.getLastLoadedUrl());

		// No browser: the WebView loads the link itself.
		shadowOf(app).checkActivities(true);
		client.shouldOverrideUrlLoading(web, "http://example.com/y");
		assertEquals("http://example.com/y", sw.getLastLoadedUrl());
		// Not a tap on a link: it stays in the WebView.
		shadowOf(app).checkActivities(false);
		// UNKNOWN_TYPE with no extra means the load did not come from a tap on a link.
		sw.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		client.shouldOverrideUrlLoading(web, "http://example.com/z");
		assertEquals("http://example.com/z", sw.getLastLoadedUrl());
		assertNull(shadowOf(app).getNextStartedActivity());

		View progress = f.getView().findViewById(R.id.progress);
		// The progress view follows page loads: it is shown on start and gone on finish.
		client.onPageStarted(web, "http://example.com/z", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(web, "http://example.com/z");
		assertEquals(View.GONE, progress.getVisibility());
	}

	/** provider */
	@Test
	public void shareChoiceStartsItsTargetMovesItFirstAndIsReadBack() throws Exception {
		// historyInstances is a static map; clearing it through reflection drops any history left
		// by another test, so the choice order starts empty.
		Field instances = IntentTargetHistory.class.getDeclaredField("historyInstances");
		instances.setAccessible(true);
		((Map) instances.get(null)).clear();
		for (String name : new String[] {"Mail", "Chat"}) {
			ComponentName target = new ComponentName("com.example." + name, "com.example." + name + ".Send");
			// Both targets accept ACTION_SEND for text/plain with the default category, which
			// implicit activity intents require.
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
			IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
			filter.addDataType("text/plain");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
		}
		threeEntries();
		RSSClassicContentActivity a = open(0, 1);
		RoboMenu menu = new RoboMenu(a);
		// Filling a RoboMenu through onCreatePanelMenu creates the share item so it can be found
		// by id.
		a.onCreatePanelMenu(0, menu);
		MenuItem share = menu.findItem(R.id.share);
		RoboSubMenu sub = new RoboSubMenu(a);
		share.getActionProvider().onPrepareSubMenu(sub);
		// Two items, one per registered target, in the history's order.
		assertEquals(2, sub.size());
		IntentTargetHistory history = IntentTargetHistory.getInstance(a, "share_history.xml");
		// Records which target is at index 1 before any choice is made.
		String second = history.getActivity(1).activityInfo.name;

		// While availability returns true, the click starts nothing and leaves the order
		// unchanged.
		a.shareProvider.shareAvailability = () -> true;
		((RoboMenuItem) sub.getItem(1)).click();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(second, history.getActivity(1).activityInfo.name);

		a.shareProvider.shareAvailability = null;
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(0);
		share.getActionProvider().onPrepareSubMenu(sub);
		((RoboMenuItem) sub.getItem(1)).click();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(second, started.getComponent().getClassName());
		assertEquals("http://example.com/New", started.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("New", started.getStringExtra(Intent.EXTRA_SUBJECT));
		// The chosen target has moved to the front of the history.
		assertEquals(second, history.getActivity(0).activityInfo.name);

		// Once saved, a fresh history reads the choice back from the file.
		Field executor = IntentTargetHistory.class.getDeclaredField("executor");
		executor.setAccessible(true);
		((ExecutorService) executor.get(null)).submit(() -> { }).get();
		// The private constructor gives a history outside historyInstances that has not read the
		// file yet.
		Constructor<IntentTargetHistory> make = IntentTargetHistory.class.getDeclaredConstructor(android.content.Context.class, String.class);
		make.setAccessible(true);
		IntentTargetHistory fresh = make.newInstance(app, "share_history.xml");
		fresh.setIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
		// Before the file is read, the chosen target is still second.
		assertEquals(second, fresh.getActivity(1).activityInfo.name);
		// ReadHistoryTask runs on this thread, and idling the main looper then lets its result
		// take effect, moving the chosen target first.
		new ReadHistoryTask(fresh).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(second, fresh.getActivity(0).activityInfo.name);
	}
}
