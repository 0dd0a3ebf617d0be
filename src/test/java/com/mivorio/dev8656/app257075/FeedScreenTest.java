/*
 * Robolectric tests for the feed screens built on PullToRefreshListView. A local HttpServer on a
 * free port serves a 2×2 PNG at /t.png and a 404 for every other path, so thumbnails load while
 * feed fetches fail. Entries and channel fields are written through the content providers.
 * Refreshes show up as service starts carrying RssService.EXTRA_CHANNEL_ID. Touch events are built
 * by hand to pull the header, and until steps the main looper in 16 ms slices while background
 * work finishes.
 */
package com.mivorio.dev8656.app257075;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The feed screens: the bound list, pull to refresh, the refresh's end and entry taps. */
@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The PNG is made in memory; at 2×2 pixels it lets the test check the decoded bitmap's
		// width.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] image = png.toByteArray();
		// Port 0 lets the system pick a free port, which is read back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Serves the thumbnail; every other address (the feeds) fails with 404.
		server.createContext("/", (HttpExchange ex) -> {
			boolean thumb = ex.getRequestURI().getPath().equals("/t.png");
			// A length of -1 sends the 404 with no body; the 200 response declares the image's
			// exact length.
			ex.sendResponseHeaders(thumb ? 200 : 404, thumb ? image.length : -1);
			if (thumb) {
				ex.getResponseBody().write(image);
			}
			// Closing the exchange ends the response so the client is not left waiting.
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		// A delay of 0 stops the server at once, freeing the port between tests.
		server.stop(0);
	}

	private void entry(long channel, String title, String summary, String link, long ageMs, String thumb) {
		SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		ContentValues v = new ContentValues();
		v.put("channel_id", channel);
		v.put("title", title);
		v.put("summary", summary);
		v.put("link", link);
		// The date is formatted in UTC and passed through FeedDates.normalize; e.g. an ageMs of
		// 330000 places the entry five and a half minutes before now.
		v.put("pubdate", FeedDates.normalize(f.format(new Date(new Date().getTime() - ageMs))));
		v.put("thumb", thumb);
		cr.insert(EntriesContract.entriesUri, v);
	}

	private void channel(long id, String key, Object value) {
		ContentValues v = new ContentValues();
		// Every value is stored as a string, so a last_refresh of 1 is written as "1".
		v.put(key, value.toString());
		cr.update(ContentUris.withAppendedId(ChannelsContract.channelsUri, id), v, null, null);
	}

	private static <T extends Activity> T open(Class<T> c) {
		T a = Robolectric.buildActivity(c).setup().get();
		// Idling after setup binds the loaded rows before the test reads them.
		idle();
		return a;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PullToRefreshListView ptr(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.feed_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Drags down by dy, leaving the finger down. */
	private static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// Starts at (20,20) and moves in four even steps; e.g. dy 100 gives y 45, 70, 95, 120.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 20, 20 + dy * i / 4, 0));
		}
	}

	private static void up(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// Lifts at the drag's end point, 5 ms after t.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 20, 20 + dy, 0));
	}

	/** Runs the main looper until the condition holds (the header scroller, the thumbnail task). */
	private static void until(java.util.function.BooleanSupplier done) throws Exception {
		// Up to 300 rounds, each a 5 ms sleep plus 16 ms of looper time, so background threads can
		// post their results between rounds.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
		assertTrue(done.getAsBoolean());
	}

	private static long startedChannel() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Returns -1 when no service was started or the start carries no channel id.
		return i == null ? -1 : i.getLongExtra(RssService.EXTRA_CHANNEL_ID, -1);
	}

	@Test
	public void listsTheSectionsStoredEntries() throws Exception {
		// Alpha's title has markup and its summary has leading spaces, and the screen shows
		// neither; Beta's summary is the same as its title and is expected hidden.
		entry(1, "<b>Alpha</b>", "  First summary", base + "a", 330000, base + "t.png");
		entry(1, "Beta", "Beta", base + "b", 9000000, null);
		entry(2, "Other channel", "x", base + "c", 0, null);
		// A nonzero last_refresh marks channel 1 as fetched before, so opening starts no refresh.
		channel(1, "last_refresh", 1);
		Activity a = open(Rss36479.class);
		assertEquals(-1, startedChannel());
		ListView list = ptr(a).getRefreshableView();
		assertEquals(2, list.getCount());
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals("Alpha", text(first, R.id.entry_title));
		assertEquals("First summary", text(first, R.id.entry_description));
		// 330000 ms is five and a half minutes, shown as 5 minutes; 9000000 ms is two and a half
		// hours, shown as 2 hours.
		assertEquals("5 minutes ago", text(first, R.id.entry_date));
		assertEquals(View.GONE, second.findViewById(R.id.entry_description).getVisibility());
		assertEquals("2 hours ago", text(second, R.id.entry_date));
		// An entry with no thumb URL shows the default drawable resource.
		assertEquals(R.drawable.rss_feed_default,
				shadowOf(((ImageView) second.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
		ImageView thumb = (ImageView) first.findViewById(R.id.thumbnail);
		// Waits until the bitmap downloaded from the local server is 2 pixels wide.
		until(() -> thumb.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumb.getDrawable()).getBitmap() != null
				&& ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 2);
	}

	@Test
	public void pullPastTheHeaderRefreshesAndAShortOneDoesNot() throws Exception {
		PullToRefreshListView p = ptr(open(Rss36486.class));
		// Never fetched: opening refreshes.
		assertEquals(4, startedChannel());
		TextView label = (TextView) p.findViewById(R.id.pull_to_refresh_text);
		// The header is the first child, and its height is the unit for pull distances.
		int h = p.getChildAt(0).getHeight();
		assertTrue(h > 0);

		drag(p, h);
		// The list moves by half the finger's travel, so a drag of h scrolls to -h/2, short of the
		// full header, and the release goes back to 0 without a refresh.
		assertEquals(-h / 2, p.getScrollY());
		up(p, h);
		until(() -> p.getScrollY() == 0);
		// The start from opening was already taken above, so -1 here means the short pull started
		// nothing.
		assertEquals(-1, startedChannel());
		assertEquals(str(p, R.string.pull_to_refresh_pull_label), label.getText().toString());

		// A drag of 3h scrolls 1.5h, which is past the header, so the label switches to release.
		drag(p, 3 * h);
		assertEquals(str(p, R.string.pull_to_refresh_release_label), label.getText().toString());
		up(p, 3 * h);
		assertEquals(str(p, R.string.pull_to_refresh_refreshing_label), label.getText().toString());
		assertEquals(4, startedChannel());
		// While the refresh runs, the header stays fully shown at scroll -h.
		until(() -> p.getScrollY() == -h);
	}

	private static String str(View v, int id) {
		return v.getContext().getString(id);
	}

	@Test
	public void failedRefreshBringsTheHeaderBackToRest() throws Exception {
		// Channel 2's URL points at the server, which answers 404, so its refresh fails;
		// last_refresh 1 keeps the screen from refreshing when it opens.
		channel(2, "url", base + "feed");
		channel(2, "last_refresh", 1);
		PullToRefreshListView p = ptr(open(Rss36482.class));
		TextView label = (TextView) p.findViewById(R.id.pull_to_refresh_text);
		int h = p.getChildAt(0).getHeight();
		drag(p, 3 * h);
		up(p, 3 * h);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(2, start.getLongExtra(RssService.EXTRA_CHANNEL_ID, -1));

		// Another channel's refresh ending leaves this one refreshing.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RssService.ACTION_REFRESH_DONE)
				.putExtra(RssService.EXTRA_CHANNEL_ID, 5L).setPackage(p.getContext().getPackageName()));
		// Channel 5 is another channel, so the label stays on refreshing.
		idle();
		assertEquals(str(p, R.string.pull_to_refresh_refreshing_label), label.getText().toString());

		// Calling onHandleIntent directly runs the failing fetch on this thread; idling then
		// brings the screen back to the pull label, and the header scrolls back to rest.
		Robolectric.buildIntentService(RssService.class, start).create().get().onHandleIntent(start);
		idle();
		assertEquals(str(p, R.string.pull_to_refresh_pull_label), label.getText().toString());
		until(() -> p.getScrollY() == 0);
	}

	@Test
	public void tapFollowsTheSectionsLinkAction() {
		Class<?>[] screens = {Rss36479.class, Rss36486.class, Rss36492.class};
		int[] sections = {0, 3, 6};
		for (int s = 0; s < 3; s++) {
			// The channel id is the section index plus one. Each screen gets a newer and an older
			// entry, and the tap goes to position 1, the older one, whose link differs per
			// section.
			entry(sections[s] + 1, "new", "", base + "new", 0, null);
			entry(sections[s] + 1, "old", "", base + "old" + s, 60000, null);
			Activity a = open(screens[s].asSubclass(Activity.class));
			ListView list = ptr(a).getRefreshableView();
			list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
			Intent i = shadowOf(a).getNextStartedActivity();
			if (s < 2) {
				assertEquals(RSSClassicContentActivity.class.getName(), i.getComponent().getClassName());
				assertEquals(sections[s], i.getIntExtra(RSSClassicContentActivity.EXTRA_SECTION, -1));
				// The position sent is the list position that was tapped.
				assertEquals(1, i.getIntExtra(RSSClassicContentActivity.EXTRA_POSITION, -1));
			} else {
				assertEquals(Intent.ACTION_VIEW, i.getAction());
				// For section 6 the older entry's link is base + "old2".
				assertEquals(Uri.parse(base + "old2"), i.getData());
			}
		}
	}
}
