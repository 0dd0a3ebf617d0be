/*
 * A ContentProvider over one SQLite file with a channels table and an entries table. Every URI
 * passes through match. table, where and whereArgs then turn it into a table name and a selection
 * narrowed by the number in the last segment, so query, update and delete share one path. Writes
 * notify the changed URI and the table's base URIs so list cursors requery. openFile serves one
 * cached thumbnail per entry and fetches it on first use.
 */
package com.mivorio.dev8656.app257075;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The feeds' SQLite store: one channel row per dashboard section and the entries fetched for each,
 * plus each entry's thumbnail image through openFile.
 */
public final class RssFeedProvider extends ContentProvider {
	/**
	 * The authority that every URI in the matcher below must carry.
	 */
	static final String AUTHORITY = "com.mivorio.dev8656.app257075.provider.RSSFeed";

	/**
	 * Codes returned by UriMatcher, where # matches one numeric segment. entrieslist/N selects the
	 * entries of channel N, while entries/N selects the entry with _id N.
	 */
	private static final int CHANNELS = 1;
	private static final int CHANNEL_ID = 2;
	private static final int ENTRIES = 3;
	private static final int ENTRY_ID = 4;
	private static final int ENTRIES_LIST = 5;

	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		matcher.addURI(AUTHORITY, "channels", CHANNELS);
		matcher.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
		matcher.addURI(AUTHORITY, "entries", ENTRIES);
		matcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
		matcher.addURI(AUTHORITY, "entrieslist/#", ENTRIES_LIST);
	}

	private DatabaseHelper helper;

	/**
	 * Creates the tables and copies each section's feed address from R.array.feed_urls into its
	 * channel row (_id = section + 1).
	 */
	static final class DatabaseHelper extends SQLiteOpenHelper {
		private final Context context;

		DatabaseHelper(Context context) {
			super(context, "rssfeed.db", null, 1);
			this.context = context;
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY, url TEXT, last_refresh INTEGER)");
			// AUTOINCREMENT keeps _id rising and never reuses an id, which the default sort uses
			// as a tie breaker among equal pubdates.
			db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, "
					+ "title TEXT, summary TEXT, link TEXT, content TEXT, pubdate TEXT, thumb TEXT, media_link TEXT)");
			String[] urls = context.getResources().getStringArray(R.array.feed_urls);
			// An array of three addresses, for example, yields channel rows 1, 2 and 3, each with
			// last_refresh 0, which RssFeedActivity.refresh reads as never fetched.
			for (int i = 0; i < urls.length; i++) {
				ContentValues values = new ContentValues();
				values.put("_id", i + 1);
				values.put("url", urls[i]);
				values.put("last_refresh", 0L);
				db.insert("channels", null, values);
			}
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public final boolean onCreate() {
		// SQLiteOpenHelper opens or creates the file lazily, on the first call to
		// getReadableDatabase or getWritableDatabase.
		helper = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * Returns null only for a code that match has already rejected.
	 */
	private static String table(int match) {
		switch (match) {
		case CHANNELS:
		case CHANNEL_ID:
			return "channels";
		case ENTRIES:
		case ENTRY_ID:
		case ENTRIES_LIST:
			return "entries";
		default:
			return null;
		}
	}

	/** The caller's selection narrowed by the row or channel id the URI carries. */
	private static String where(int match, String selection) {
		// For example, entrieslist/3 with the selection "title = ?" gives "(title = ?) AND
		// (channel_id = ?)". With no selection, only the id clause remains.
		switch (match) {
		case CHANNEL_ID:
		case ENTRY_ID:
			return DatabaseUtils.concatenateWhere(selection, "_id = ?");
		case ENTRIES_LIST:
			return DatabaseUtils.concatenateWhere(selection, "channel_id = ?");
		default:
			return selection;
		}
	}

	private static String[] whereArgs(int match, Uri uri, String[] selectionArgs) {
		if (match == CHANNEL_ID || match == ENTRY_ID || match == ENTRIES_LIST) {
			// The id goes after the caller's arguments, matching the ? that where appends last.
			// For example, {"x"} with entrieslist/3 becomes {"x", "3"}.
			return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
		}
		return selectionArgs;
	}

	private static int match(Uri uri) {
		int match = matcher.match(uri);
		// An unknown URI fails here with IllegalArgumentException, before table could return null.
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = match(uri);
		// Only the channel list gets a default order: newest pubdate first, and the later insert
		// first among equal pubdates. pubdate is TEXT, so the comparison is between strings.
		if (match == ENTRIES_LIST && sortOrder == null) {
			sortOrder = "pubdate DESC, _id DESC";
		}
		Cursor c = helper.getReadableDatabase().query(table(match), projection, where(match, selection),
				whereArgs(match, uri, selectionArgs), null, null, sortOrder);
		// Ties the cursor to this URI, so the notifications that insert, update and delete send
		// reach its observers.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public final String getType(Uri uri) {
		int match = match(uri);
		// Row URIs get item types and the others get dir types. For example, entries/5 gives
		// vnd.android.cursor.item/vnd.mivorio.rssfeed.entries.
		String kind = match == CHANNEL_ID || match == ENTRY_ID ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
		return kind + "vnd.mivorio.rssfeed." + table(match);
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		int match = match(uri);
		String table = table(match);
		// Only the table comes from the URI. A row id in the URI is ignored.
		long id = helper.getWritableDatabase().insert(table, null, values);
		// -1 means SQLite rejected the row, and nothing is notified.
		if (id == -1) {
			return null;
		}
		if (table.equals("entries")) {
			Long channelId = values.getAsLong("channel_id");
			if (channelId != null) {
				// The channel's list URI is notified before the table-wide notifications.
				getContext().getContentResolver().notifyChange(
						ContentUris.withAppendedId(EntriesContract.entriesListUri, channelId), null);
			}
		}
		notifyTable(table);
		// The new row's URI is built on the contract's base URI, not on the incoming URI.
		return ContentUris.withAppendedId(table.equals("entries") ? EntriesContract.entriesUri : ChannelsContract.channelsUri, id);
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		int count = helper.getWritableDatabase().delete(table(match), where(match, selection),
				whereArgs(match, uri, selectionArgs));
		// When no row changed, nothing is notified, so observers do not requery for nothing.
		if (count > 0) {
			notifyChange(uri, match);
		}
		return count;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = match(uri);
		int count = helper.getWritableDatabase().update(table(match), values, where(match, selection),
				whereArgs(match, uri, selectionArgs));
		if (count > 0) {
			notifyChange(uri, match);
		}
		return count;
	}

	private void notifyChange(Uri uri, int match) {
		getContext().getContentResolver().notifyChange(uri, null);
		notifyTable(table(match));
	}

	/** Notifies the table's URIs, whose descendants include every row and list URI under them. */
	private void notifyTable(String table) {
		if (table.equals("entries")) {
			getContext().getContentResolver().notifyChange(EntriesContract.entriesUri, null);
			getContext().getContentResolver().notifyChange(EntriesContract.entriesListUri, null);
		} else {
			getContext().getContentResolver().notifyChange(ChannelsContract.channelsUri, null);
		}
	}

	/**
	 * The thumbnail of entries/#: on first use it is fetched from the entry's thumb address (else
	 * media_link), decoded and saved as PNG in the cache folder; later calls open the saved file.
	 */
	@Override
	public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only entry row URIs have thumbnails. The mode is not consulted, and the file is always
		// opened read only.
		if (matcher.match(uri) != ENTRY_ID) {
			throw new FileNotFoundException(uri.toString());
		}
		// The cache file is named after the entry id, so entries/42 uses thumb_42.png. Once the
		// file exists it is reused without reading the row again.
		File file = new File(getContext().getCacheDir(), "thumb_" + uri.getLastPathSegment() + ".png");
		if (!file.exists()) {
			String address = null;
			// This goes through the provider's own query, so the _id narrowing applies.
			Cursor c = query(uri, new String[] { "thumb", "media_link" }, null, null, null);
			try {
				if (c.moveToFirst()) {
					address = c.getString(0);
					if (address == null || address.equals("")) {
						address = c.getString(1);
					}
				}
			} finally {
				c.close();
			}
			// There is nothing to fetch when both columns are empty or the row does not exist.
			if (address == null || address.equals("")) {
				throw new FileNotFoundException("No thumbnail for " + uri);
			}
			// The download and decoding run on the thread that called openFile.
			saveThumbnail(address, file);
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/**
	 * Every failure is reported as FileNotFoundException, the only checked exception openFile may
	 * throw.
	 */
	private static void saveThumbnail(String address, File file) throws FileNotFoundException {
		Bitmap bitmap;
		try {
			InputStream in = new URL(address).openStream();
			try {
				bitmap = BitmapFactory.decodeStream(new SkipSafeInputStream1(in));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new FileNotFoundException(address + ": " + e);
		}
		// decodeStream returns null when the bytes do not decode as an image.
		if (bitmap == null) {
			throw new FileNotFoundException("Not an image: " + address);
		}
		// Written to a temporary name first, so a failed write never leaves a partial cache file.
		File temp = new File(file.getPath() + ".tmp");
		try {
			FileOutputStream out = new FileOutputStream(temp);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new FileNotFoundException(file + ": " + e);
		}
		// After the rename, later calls find the file and skip the download.
		temp.renameTo(file);
	}
}
