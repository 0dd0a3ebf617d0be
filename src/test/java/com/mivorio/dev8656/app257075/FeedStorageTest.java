/*
 * These tests run the feed pipeline end to end. A local JDK HTTP server answers from the pages
 * map, and a channel row's url is pointed at it through the content resolver. RssService's intent
 * handler then runs on the test thread, and the stored entries are read back through the entries
 * list URI. The tests cover RSS and Atom parsing, skipping items already stored, newest-first
 * order, UTC date storage and thumbnail caching (counted by imageHits). They also check that a
 * failed fetch stores nothing yet still broadcasts its end, and how DateHelper parses and formats
 * dates.
 */
package com.mivorio.dev8656.app257075;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FeedStorageTest {
	/**
	 * Path to response body; a concurrent map because the server's dispatcher thread reads it
	 * while the test thread writes it.
	 */
	private final Map<String, byte[]> pages = new ConcurrentHashMap<String, byte[]>();
	/**
	 * Counts every request for a path ending in .png, whether or not it is served, so a second
	 * download of an image would show here.
	 */
	private final AtomicInteger imageHits = new AtomicInteger();
	private HttpServer server;
	private Application app;
	private ContentResolver resolver;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which url() reads back from the bound address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.endsWith(".png")) {
				imageHits.incrementAndGet();
			}
			byte[] body = pages.get(path);
			// An unknown path gets 404 with length -1, meaning no body, while a known one gets 200
			// with its exact byte length.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
			exchange.close();
		});
		server.start();
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void serve(String path, String body) throws Exception {
		pages.put(path, body.getBytes("UTF-8"));
	}

	/**
	 * The assertion needs exactly one updated row, so the channel id must already exist in the
	 * provider before the test points it anywhere.
	 */
	private void pointChannel(long channelId, String path) {
		ContentValues values = new ContentValues();
		values.put("url", url(path));
		assertEquals(1, resolver.update(ContentUris.withAppendedId(ChannelsContract.channelsUri, channelId), values, null, null));
	}

	private void refresh(long channelId) {
		Intent intent = new Intent(app, RssService.class).putExtra(RssService.EXTRA_CHANNEL_ID, channelId);
		// onHandleIntent is called directly, so the whole fetch and store has finished when it
		// returns and no service thread is involved.
		Robolectric.buildIntentService(RssService.class, intent).create().get().onHandleIntent(intent);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the latest broadcast is checked: it must be the done action for this channel,
		// limited to the app's own package, on failure as well as success.
		Intent done = sent.get(sent.size() - 1);
		assertEquals(RssService.ACTION_REFRESH_DONE, done.getAction());
		assertEquals(channelId, done.getLongExtra(RssService.EXTRA_CHANNEL_ID, -1));
		assertEquals(app.getPackageName(), done.getPackage());
	}

	private Cursor list(long channelId) {
		return resolver.query(ContentUris.withAppendedId(EntriesContract.entriesListUri, channelId), null, null, null, null);
	}

	/**
	 * Returns 0 while the channel has never been refreshed successfully, as the failure test
	 * relies on.
	 */
	private long lastRefresh(long channelId) {
		Cursor c = resolver.query(ContentUris.withAppendedId(ChannelsContract.channelsUri, channelId),
				new String[] { "last_refresh" }, null, null, null);
		c.moveToFirst();
		long value = c.getLong(0);
		c.close();
		return value;
	}

	private static String col(Cursor c, String name) {
		return c.getString(c.getColumnIndexOrThrow(name));
	}

	private static String rss(String items) {
		// The media namespace is declared so that media:thumbnail elements in items are
		// well-formed.
		return "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
				+ "<title>T</title>" + items + "</channel></rss>";
	}

	private static String item(String title, String date, String extra) {
		return "<item><title>" + title + "</title><link>http://x.test/" + title + "</link><pubDate>" + date
				+ "</pubDate>" + extra + "</item>";
	}

	@Test
	public void rssIsStoredOnceNewestFirstAndThumbnailIsServedFromCache() throws Exception {
		// A 3 by 2 PNG, so the decoded width and height prove the bytes read back are this image.
		Bitmap image = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		pages.put("/img.png", png.toByteArray());
		// +0200 means 10:00 local is 08:00 UTC on 1 January, earlier than b's 08:00 GMT on 2
		// January, so b is listed first.
		String a = item("a", "Mon, 01 Jan 2024 10:00:00 +0200", "<media:thumbnail url=\"" + url("/img.png") + "\"/>");
		String b = item("b", "Tue, 02 Jan 2024 08:00:00 GMT",
				"<description><![CDATA[<p>Hello <b>there</b><img src=\"" + url("/in.png") + "\"></p>]]></description>");
		serve("/rss.xml", rss(a + b));
		pointChannel(1, "/rss.xml");
		assertEquals(0, lastRefresh(1));

		refresh(1);
		Cursor c = list(1);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("b", col(c, "title"));
		assertEquals("2024-01-02 08:00:00", col(c, "pubdate"));
		assertEquals("Hello there", col(c, "summary"));
		assertTrue(col(c, "content").contains("<b>there</b>"));
		assertEquals(url("/in.png"), col(c, "thumb"));
		c.moveToNext();
		assertEquals("http://x.test/a", col(c, "link"));
		assertEquals("2024-01-01 08:00:00", col(c, "pubdate"));
		long entryA = c.getLong(c.getColumnIndexOrThrow("_id"));
		c.close();
		assertTrue(lastRefresh(1) > 0);
		// Observers of channel 1's entry list must have been notified by the refresh.
		assertTrue(shadowOf(resolver).getNotifiedUris().stream().anyMatch(
				n -> n.uri.equals(ContentUris.withAppendedId(EntriesContract.entriesListUri, 1))));

		// The second fetch adds only the new item.
		serve("/rss.xml", rss(item("c", "Wed, 03 Jan 2024 08:00:00 GMT", "") + a + b));
		// A count of 3, not 5, shows that a and b were matched to their stored rows and not
		// inserted again.
		refresh(1);
		c = list(1);
		assertEquals(3, c.getCount());
		c.moveToFirst();
		assertEquals("c", col(c, "title"));
		c.close();
		// Entries are kept per channel, so channel 2 sees none of channel 1's rows.
		assertEquals(0, list(2).getCount());

		// Fetched once: the second read comes from the cache folder.
		Uri thumbUri = ContentUris.withAppendedId(EntriesContract.entriesUri, entryA);
		for (int i = 0; i < 2; i++) {
			// Not closed: on JDK 17 Robolectric's descriptor close needs --add-opens java.base/java.io.
			Bitmap read = BitmapFactory.decodeStream(resolver.openInputStream(thumbUri));
			assertEquals(3, read.getWidth());
			assertEquals(2, read.getHeight());
		}
		// Only a's thumbnail is opened, so b's in.png is never requested and the single hit is
		// img.png.
		assertEquals(1, imageHits.get());
	}

	@Test
	public void atomIsParsedWithBaseAndDates() throws Exception {
		serve("/atom.xml", "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>F</title>"
				+ "<entry xml:base=\"/posts/\"><title>One</title><link rel=\"alternate\" href=\"one\"/>"
				+ "<link rel=\"enclosure\" href=\"http://x.test/one.mp3\"/>"
				+ "<published>2024-02-01T10:00:00.250+02:00</published><updated>2024-02-05T00:00:00Z</updated>"
				+ "<summary>S</summary><content type=\"xhtml\"><div>Body <i>text</i></div></content></entry>"
				+ "<entry xml:base=\"/posts/\"><title>Two</title><link href=\"https://x.test/two\"/>"
				+ "<link rel=\"enclosure\" href=\"https://x.test/two.mp3\"/><updated>2024-02-03T00:00:00Z</updated></entry>"
				+ "</feed>");
		pointChannel(2, "/atom.xml");
		refresh(2);
		Cursor c = list(2);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// Two comes first: its 3 February date is later than One's stored date.
		assertEquals("Two", col(c, "title"));
		// Secure addresses are absolute too: the base is not put in front of them.
		assertEquals("https://x.test/two", col(c, "link"));
		// A link with no rel is taken as the entry link, and the enclosure link becomes
		// media_link.
		assertEquals("https://x.test/two.mp3", col(c, "media_link"));
		assertEquals("2024-02-03 00:00:00", col(c, "pubdate"));
		c.moveToNext();
		// The relative href "one" is resolved against xml:base "/posts/" and the feed's own host.
		assertEquals(url("/posts/one"), col(c, "link"));
		// One has both dates; the stored one is published, 10:00 at +02:00, giving 08:00 UTC with
		// the fraction of a second dropped, not updated.
		assertEquals("2024-02-01 08:00:00", col(c, "pubdate"));
		assertEquals("S", col(c, "summary"));
		// Xhtml content is stored with its markup dropped.
		assertEquals("Body text", col(c, "content"));
		assertEquals("http://x.test/one.mp3", col(c, "media_link"));
		assertEquals("", col(c, "thumb"));
		long id = c.getLong(c.getColumnIndexOrThrow("_id"));
		c.close();
		// With no thumbnail and only an mp3 enclosure, opening the entry's image fails rather than
		// returning the media file.
		try {
			resolver.openInputStream(ContentUris.withAppendedId(EntriesContract.entriesUri, id));
			fail("the mp3 is no image");
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void failedFetchStoresNothingAndStillEnds() throws Exception {
		// Nothing is served at this path, so the fetch gets a 404.
		pointChannel(3, "/missing.xml");
		refresh(3);
		// Well-formed items before the broken markup are not kept either.
		serve("/broken.xml", rss(item("a", "Mon, 01 Jan 2024 10:00:00 GMT", "")) .replace("</channel>", "<item><title>x</channel>"));
		pointChannel(3, "/broken.xml");
		refresh(3);
		assertEquals(0, list(3).getCount());
		assertEquals(0, lastRefresh(3));
		// The failure toasts are posted to the main looper and show only once it runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.refresh_failed), ShadowToast.getTextOfLatestToast());
		// One toast per failed refresh: the 404 and the broken markup.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void datesAreStoredInOneUtcForm() {
		assertEquals("2024-01-01 08:00:00", FeedDates.normalize("Mon, 01 Jan 2024 10:00:00 +0200"));
		// Surrounding spaces, a one-digit day and missing seconds are still read.
		assertEquals("2024-01-01 10:00:00", FeedDates.normalize(" 1 Jan 2024 10:00 GMT "));
		// An offset of -05:30 adds five and a half hours to reach UTC.
		assertEquals("2024-01-01 15:30:00", FeedDates.normalize("2024-01-01T10:00:00-05:30"));
		assertEquals("2024-01-01 00:00:00", FeedDates.normalize("2024-01-01"));
		Date now = new Date();
		// Text that is no date is stored as the current time, checked here to within 5 seconds.
		Date unreadable = DateHelper.parseDate(FeedDates.normalize("yesterday"));
		assertTrue(Math.abs(now.getTime() - unreadable.getTime()) < 5000);
		// parseDate takes only the stored "yyyy-MM-dd HH:mm:ss" form, so the ISO form with T and
		// plain words give null.
		assertNull(DateHelper.parseDate("2024-01-01T10:00:00Z"));
		assertNull(DateHelper.parseDate("soon"));

		Date date = DateHelper.parseDate("2024-01-01 10:00:00");
		// Read as UTC: 1704067200 seconds at midnight plus 36000 for ten hours gives 1704103200000
		// ms.
		assertEquals(1704103200000L, date.getTime());
		assertEquals("30 seconds ago", DateHelper.formatRelativeDate(app, date, new Date(date.getTime() + 30000)));
		assertEquals("1 minute ago", DateHelper.formatRelativeDate(app, date, new Date(date.getTime() + 60000)));
		// 5400000 ms is 90 minutes, which still shows as 1 hour.
		assertEquals("1 hour ago", DateHelper.formatRelativeDate(app, date, new Date(date.getTime() + 5400000)));
		assertTrue(DateHelper.formatRelativeDate(app, date, new Date(date.getTime() + 2 * 86400000L)).startsWith("2 days ago - "));
		// From three days on, and for dates in the future, the same form without "ago" is given.
		String older = DateHelper.formatRelativeDate(app, date, new Date(date.getTime() + 3 * 86400000L));
		String future = DateHelper.formatRelativeDate(app, date, new Date(date.getTime() - 1000));
		assertFalse(older.contains("ago"));
		assertEquals(older, future);
	}
}
