/*
 * An IntentService that handles the channel id of one intent at a time on its worker thread.
 * onHandleIntent reads the channel's url, streams the feed into parse, and removes links that are
 * already stored. parse walks the pull parser's events and fills one reused FeedEntry per item,
 * and toValues turns each into an entries row. The update to last_refresh is what
 * RssFeedActivity.refresh checks. The toast goes through a main looper handler because this code
 * runs off the main thread.
 */
package com.mivorio.dev8656.app257075;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.jsoup.Jsoup;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Refreshes one channel: fetches its RSS 2.0 or Atom feed, stores the entries whose link the
 * channel does not have yet and records the refresh time. A failed fetch stores nothing and shows
 * a toast. Every refresh ends with the ACTION_REFRESH_DONE broadcast.
 */
public final class RssService extends IntentService {
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String ACTION_REFRESH_DONE = "com.mivorio.dev8656.app257075.REFRESH_DONE";

	/**
	 * Namespaces as the namespace-aware parser reports them. Inside an item, elements from any
	 * other namespace are ignored.
	 */
	private static final String ATOM_NS = "http://www.w3.org/2005/Atom";
	private static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";
	private static final String MEDIA_NS = "http://search.yahoo.com/mrss/";
	private static final String DC_NS = "http://purl.org/dc/elements/1.1/";
	private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";

	/**
	 * This handler is bound to the main looper, because onHandleIntent runs on a worker thread and
	 * the toast must be shown from the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public RssService() {
		super("RssService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		// A missing extra gives 0. No channel row has id 0, so url stays null and new URL then
		// throws MalformedURLException, an IOException, which ends in the toast branch.
		long channelId = intent.getLongExtra(EXTRA_CHANNEL_ID, 0L);
		ContentResolver resolver = getContentResolver();
		Uri channelUri = ContentUris.withAppendedId(ChannelsContract.channelsUri, channelId);
		try {
			String url = null;
			Cursor c = resolver.query(channelUri, new String[] { "url" }, null, null, null);
			try {
				if (c.moveToFirst()) {
					url = c.getString(0);
				}
			} finally {
				c.close();
			}
			List<ContentValues> entries;
			InputStream in = new URL(url).openStream();
			try {
				entries = parse(in, url, channelId);
			} finally {
				in.close();
			}
			// Read after the download, so the set reflects the table at insert time.
			Set<String> links = storedLinks(resolver, channelId);
			// Inserted oldest first, so entries without a date still list newest first by _id.
			for (int i = entries.size() - 1; i >= 0; i--) {
				ContentValues values = entries.get(i);
				// Set.add returns false both for a link already stored and for one seen earlier in
				// this same feed, so repeats within one fetch are dropped too. A null link is kept
				// only once.
				if (links.add(values.getAsString("link"))) {
					resolver.insert(EntriesContract.entriesUri, values);
				}
			}
			ContentValues refreshed = new ContentValues();
			refreshed.put("last_refresh", System.currentTimeMillis());
			// Reached only after a successful parse. A failure leaves last_refresh unchanged, so a
			// channel that was never fetched is tried again the next time its screen opens.
			resolver.update(channelUri, refreshed, null, null);
		} catch (IOException | XmlPullParserException e) {
			handler.post(new ToastRunnable(this, getString(R.string.refresh_failed)));
		}
		// This is outside the try, so it is sent after success and after a caught failure alike.
		// setPackage limits delivery to this app.
		sendBroadcast(new Intent(ACTION_REFRESH_DONE).putExtra(EXTRA_CHANNEL_ID, channelId)
				.setPackage(getPackageName()));
	}

	/**
	 * Queries through the channel's list URI, so only that channel's links count. The same link
	 * under another channel is stored again.
	 */
	private static Set<String> storedLinks(ContentResolver resolver, long channelId) {
		Set<String> links = new HashSet<String>();
		Cursor c = resolver.query(ContentUris.withAppendedId(EntriesContract.entriesListUri, channelId),
				new String[] { "link" }, null, null, null);
		try {
			while (c.moveToNext()) {
				links.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return links;
	}

	/** Reads every item (RSS) or entry (Atom) of the feed into the entries table's columns. */
	private List<ContentValues> parse(InputStream in, String url, long channelId)
			throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		// With namespace processing, getNamespace returns the namespace URI that the comparisons
		// below use. Plain RSS elements report "".
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		// A null encoding lets the parser take the encoding from the XML declaration.
		parser.setInput(in, null);
		// One FeedEntry serves the whole feed and is reset at the start of each item. toValues
		// copies its fields into new ContentValues before the next reset.
		FeedEntry entry = new FeedEntry(getContentResolver(), channelId, true);
		entry.setField("feed_xmlbase", url);
		List<ContentValues> entries = new ArrayList<ContentValues>();
		// inEntry separates channel-level elements from item-level ones. published records whether
		// the current item had a publish date of its own.
		boolean inEntry = false;
		boolean published = false;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			// For text and other events the name is null. It is only read in the tag branches
			// below.
			String name = parser.getName();
			String ns = parser.getNamespace();
			if (event == XmlPullParser.START_TAG && !inEntry) {
				// xml:base on a channel-level element sets the feed's base. On an item's start tag
				// it sets that item's own base.
				String base = parser.getAttributeValue(XML_NS, "base");
				if (name.equals("item") || name.equals("entry")) {
					inEntry = true;
					published = false;
					entry.reset();
					if (base != null) {
						entry.setField("xmlbase", base);
					}
				} else if (base != null) {
					entry.setField("feed_xmlbase", base);
				} else if (name.equals("url") && ns.equals("") || name.equals("logo") && ns.equals(ATOM_NS)) {
					entry.setField("channel_image", readText(parser));
				}
			} else if (event == XmlPullParser.START_TAG) {
				// media:thumbnail and media:content carry their address in the url attribute.
				// Media elements without it are ignored.
				String mediaUrl = parser.getAttributeValue(null, "url");
				if (ns.equals(MEDIA_NS) && mediaUrl != null) {
					if (name.equals("thumbnail")) {
						entry.setField("thumb", mediaUrl);
					} else if (name.equals("content")) {
						entry.setField("media_link", mediaUrl);
					}
				} else if (ns.equals(CONTENT_NS) && name.equals("encoded")) {
					entry.setField("encoded", readText(parser));
				} else if (ns.equals(DC_NS) && name.equals("date")) {
					published = true;
					entry.setField("pubdate", readText(parser));
				} else if (ns.equals("") || ns.equals(ATOM_NS)) {
					readField(parser, entry, name);
					// RSS pubDate and Atom published count as a publish date. updated alone does
					// not.
					published |= name.equals("pubDate") || name.equals("published");
				}
			} else if (event == XmlPullParser.END_TAG && (name.equals("item") || name.equals("entry"))) {
				inEntry = false;
				entries.add(toValues(entry, channelId, published));
			}
			event = parser.next();
		}
		return entries;
	}

	private static void readField(XmlPullParser parser, FeedEntry entry, String name)
			throws XmlPullParserException, IOException {
		if (name.equals("title")) {
			entry.setField("title", readText(parser));
		} else if (name.equals("link")) {
			String href = parser.getAttributeValue(null, "href");
			String rel = parser.getAttributeValue(null, "rel");
			// An RSS link holds its address as text, while Atom links carry href and rel. A
			// missing rel counts as alternate.
			if (href == null) {
				entry.setField("link", readText(parser));
			} else if (rel == null || rel.equals("alternate")) {
				entry.setField("link", href);
			} else if (rel.equals("enclosure")) {
				entry.setField("media_link", href);
			}
		} else if (name.equals("enclosure") && parser.getAttributeValue(null, "url") != null) {
			entry.setField("media_link", parser.getAttributeValue(null, "url"));
		} else if (name.equals("description") || name.equals("summary")) {
			entry.setField("description", readText(parser));
		} else if (name.equals("content")) {
			entry.setField("content", readText(parser));
		} else if (name.equals("pubDate") || name.equals("published")) {
			entry.setField("pubdate", readText(parser));
		} else if (name.equals("updated")) {
			entry.setField("updated", readText(parser));
		}
	}

	/** The text inside the current element, nested markup included only as its text. */
	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		StringBuilder text = new StringBuilder();
		// Depth starts at 1 for the element that is already open. Each nested start adds one and
		// each end removes one. For example, <title>A <b>B</b></title> yields "A " at depth 1, b
		// opens (2), "B", b closes (1) and title closes (0), giving "A B". CDATA also arrives as
		// TEXT from next().
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return text.toString().trim();
	}

	/**
	 * summary holds the description as plain text for the list; content holds the fullest HTML the
	 * item has (content:encoded, then Atom content, then the description) for the pager.
	 */
	private static ContentValues toValues(FeedEntry entry, long channelId, boolean published) {
		String content = !entry.encodedContent.equals("") ? entry.encodedContent
				: !entry.content.equals("") ? entry.content : entry.description;
		entry.extractThumbnail(entry.description + " " + content);
		ContentValues values = new ContentValues();
		values.put("channel_id", channelId);
		values.put("title", entry.title);
		// Jsoup's text() drops tags and decodes entities, so "<p>A &amp; B</p>" becomes "A & B".
		values.put("summary", Jsoup.parse(entry.description).text());
		values.put("link", entry.link);
		values.put("content", content);
		// The updated date is used only when the item had no publish date of its own and updated
		// is not empty. An item with only updated takes that date, and one with both keeps
		// pubDate.
		values.put("pubdate", !published && !entry.updatedDate.equals("") ? entry.updatedDate : entry.pubDate);
		values.put("thumb", entry.thumbnail);
		values.put("media_link", entry.mediaLink);
		return values;
	}
}
