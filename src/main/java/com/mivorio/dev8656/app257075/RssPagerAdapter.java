/*
 * Pager adapter that creates one RSSContentFragment per cursor row. Each fragment gets the entry's
 * title, link, extracted content, a relative publish date and the activity's display settings.
 * Column indexes are looked up by name on every call.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssPagerAdapter extends CursorPagerAdapter {

  final RSSClassicContentActivity activity;

  public RssPagerAdapter(RSSClassicContentActivity a, Context context, FragmentManager fm, Cursor c) {
    super(context, fm, c);
    activity = a;
  }

  @Override
  public final Fragment createFragment(Context context, Cursor cursor) {
    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
    String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
    // The body comes from the activity's static extractor, applied to the same cursor row.
    String body = RSSClassicContentActivity.getEntryContent(cursor);
    String dateStr = "";
    // The date string stays empty when pubdate is missing, empty or cannot be parsed.
    String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
    if (pubDate != null && !pubDate.equals("")) {
      Date pubDateObj = DateHelper.parseDate(pubDate);
      if (pubDateObj != null) {
        Date now = new Date();
        dateStr = DateHelper.formatRelativeDate(context, pubDateObj, now);
      }
    }
    return RSSContentFragment.newInstance(title, link, body, dateStr, activity.displaySettings);
  }

}
