/*
 * CursorAdapter that renders feed entries into list rows. newView inflates a row and stores an
 * RssViewHolder as its tag, and bindView fills the title, summary, relative date and an optional
 * thumbnail from the current cursor row. Thumbnails are first looked up in a shared soft-reference
 * cache keyed by entry URI. On a miss, a ThumbnailLoader fetches the image and fills both the
 * cache and the view. onContentChanged remembers the top visible entry before the requery and
 * scrolls back to it afterwards. Column indexes are resolved once in the constructors, so any
 * cursor used later must keep the same column positions.
 */
package com.mivorio.dev8656.app257075;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter {

  /**
   * One drawable shared by all adapters; PlaceholderImageGetter returns it for every inline title
   * image.
   */
  protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);

  /**
   * Process-wide thumbnail cache keyed by entry URI string. Soft references let the runtime
   * reclaim bitmaps, and bindView removes keys whose bitmap was cleared. The 15 is only an initial
   * capacity.
   */
  protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache
      = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);

  static Html.ImageGetter imageGetter = new PlaceholderImageGetter();

  /**
   * newView resizes the thumbnail only when both thumbHeight and thumbWidth are non-zero; the
   * constructors set both to 0.
   */
  protected int thumbHeight;

  /**
   * When true, bindView tries the media_link column first and falls back to thumb if it is null or
   * empty.
   */
  protected boolean preferMediaLink;

  protected int thumbWidth;

  protected boolean showThumbnails;
  protected int dateViewId;
  /**
   * When true, onContentChanged subtracts one from the first visible position to account for a
   * header row.
   */
  protected boolean hasHeader;
  protected int thumbnailViewId;
  protected int descriptionViewId;
  protected int titleViewId;
  protected int mediaLinkColumn;
  protected int contentColumn;

  protected int pubDateColumn;

  protected int layoutId;
  protected int linkColumn;

  protected final LayoutInflater inflater;
  protected Context context;

  protected int idColumn;

  protected int summaryColumn;

  protected int titleColumn;

  protected ListView listView;

  protected int thumbColumn;

  protected int thumbGravity;

  /**
   * Builds an adapter without thumbnails: thumbnailViewId stays 0, so newView leaves thumbnailView
   * null. The cursor must be non-null and must contain all eight named columns, or
   * getColumnIndexOrThrow throws.
   */
  public RssEntryAdapter(Context context, Cursor c, ListView listView, int layoutId) {
    // autoRequery true makes content changes call onContentChanged, which restores the top entry.
    super(context, c, true);
    preferMediaLink = false;
    showThumbnails = false;
    thumbWidth = 0;
    thumbHeight = 0;
    thumbGravity = Gravity.CENTER;

    this.context = context;
    inflater = LayoutInflater.from(context);
    this.layoutId = layoutId;

    idColumn = c.getColumnIndexOrThrow("_id");
    titleColumn = c.getColumnIndexOrThrow("title");
    summaryColumn = c.getColumnIndexOrThrow("summary");
    linkColumn = c.getColumnIndexOrThrow("link");
    contentColumn = c.getColumnIndexOrThrow("content");
    pubDateColumn = c.getColumnIndexOrThrow("pubdate");
    thumbColumn = c.getColumnIndexOrThrow("thumb");
    mediaLinkColumn = c.getColumnIndexOrThrow("media_link");
    titleViewId = R.id.entry_title;
    descriptionViewId = R.id.entry_description;
    dateViewId = R.id.entry_date;
    this.listView = listView;
    hasHeader = false;
  }


  /**
   * The byte argument is never read; it only selects this overload, which also binds thumbnails to
   * R.id.thumbnail.
   */
  public RssEntryAdapter(Context context, Cursor c, ListView listView, int layoutId, byte index) {
    super(context, c, true);
    preferMediaLink = false;
    showThumbnails = false;
    thumbWidth = 0;
    thumbHeight = 0;
    thumbGravity = Gravity.CENTER;

    this.context = context;
    inflater = LayoutInflater.from(context);
    this.layoutId = layoutId;

    idColumn = c.getColumnIndexOrThrow("_id");
    titleColumn = c.getColumnIndexOrThrow("title");
    summaryColumn = c.getColumnIndexOrThrow("summary");
    linkColumn = c.getColumnIndexOrThrow("link");
    contentColumn = c.getColumnIndexOrThrow("content");
    pubDateColumn = c.getColumnIndexOrThrow("pubdate");
    thumbColumn = c.getColumnIndexOrThrow("thumb");
    mediaLinkColumn = c.getColumnIndexOrThrow("media_link");
    titleViewId = R.id.entry_title;
    descriptionViewId = R.id.entry_description;
    dateViewId = R.id.entry_date;
    thumbnailViewId = R.id.thumbnail;
    showThumbnails = true;
    this.listView = listView;
    hasHeader = false;
  }

  @Override
  public final void bindView(View view, Context context, Cursor cursor) {
    if (view != null && cursor != null) {
      // Views without a holder tag are left unbound.
      RssViewHolder holder = (RssViewHolder) view.getTag();

      if (holder != null) {
        holder.entryId = cursor.getInt(idColumn);

        if (showThumbnails && holder.thumbnailView != null) {
          final ImageView thumbView = holder.thumbnailView;
          if (thumbView != null && cursor != null) {
            // Clearing the tag first means a ThumbnailLoader still running for this recycled view
            // no longer matches it, so that loader's late result is not applied.
            thumbView.setTag(null);
            try {
              Uri entryUri = ContentUris.withAppendedId(EntriesContract.entriesUri, cursor.getInt(idColumn));
              if (entryUri != null) {
                Bitmap cachedImage = null;
                String bitmapKey = entryUri.toString();
                SoftReference<Bitmap> bitmapRef = imageCache.get(bitmapKey);

                if (bitmapRef != null) {
                  cachedImage = bitmapRef.get();
                  // The bitmap was reclaimed, so the stale key is removed and the image is loaded
                  // again.
                  if (cachedImage == null) {
                    imageCache.remove(bitmapKey);
                  }
                }
                if (cachedImage != null) {
                  thumbView.setImageBitmap(cachedImage);
                  thumbView.setTag(null);
                } else {
                  String thumbUrl;
                  if (preferMediaLink) {
                    thumbUrl = cursor.getString(mediaLinkColumn);
                    if (thumbUrl == null || thumbUrl.equals("")) {
                      thumbUrl = cursor.getString(thumbColumn);
                    }
                  } else {
                    thumbUrl = cursor.getString(thumbColumn);
                  }

                  // Even when a URL is present, the image is loaded from the entry URI, not from
                  // thumbUrl. The URL only decides whether a load is attempted.
                  if (thumbUrl != null && !thumbUrl.equals("")) {
                    // Blanks the recycled image so the previous row's thumbnail does not show
                    // while the load runs.
                    thumbView.setImageBitmap(null);
                    ThumbnailLoader thumbnailLoader = new ThumbnailLoader(this, thumbView);
                    thumbView.setTag(thumbnailLoader);
                    thumbnailLoader.execute(entryUri);
                  } else {
                    thumbView.setImageResource(R.drawable.rss_feed_default);
                  }
                }
              }
            } catch (Exception e) {
              //do nothing
            }
          }
        }
        if (holder.titleView != null) {
          String entryTitle = cursor.getString(titleColumn);
          if (entryTitle != null) {
            // Titles may contain HTML. Images in them resolve to the transparent placeholder, and
            // no tag handler is used.
            CharSequence titleSpan = Html.fromHtml(entryTitle, imageGetter, null);
            holder.titleView.setText(titleSpan);
          } else {
            holder.titleView.setText("");
          }
        }
        if (holder.descriptionView != null) {
          String description = cursor.getString(summaryColumn);
          if (description != null) {
            String title = cursor.getString(titleColumn);
            // A summary that is empty or equal to the title is hidden so the same text does not
            // appear twice.
            if (description.equals(title) || description.equals("")) {
              holder.descriptionView.setVisibility(View.GONE);
            } else {
              // Strips leading whitespace only, and makes the view visible again in case an
              // earlier binding hid it.
              holder.descriptionView.setText(description.replaceAll("^\\s+", ""));
              if (holder.descriptionView.getVisibility() != View.VISIBLE) {
                holder.descriptionView.setVisibility(View.VISIBLE);
              }
            }
          } else {
            holder.descriptionView.setVisibility(View.GONE);
          }
        }
        if (holder.dateView != null) {
          String pubDate = cursor.getString(pubDateColumn);
          if (pubDate == null || pubDate.equals("")) {
            holder.dateView.setText("");
          } else {
            // parseDate can return null, and in that case the date view is cleared.
            Date date = DateHelper.parseDate(pubDate);
            Date now = new Date();
            if (date != null) {
              String dateText;

              if (this.context != null) {
                // Picks relative text by age: under a minute, under an hour and under a day use
                // plural strings. From one to three days uses days plus the clock time; for
                // example, 30 hours gives the days_ago plural for 1 plus the short time. Older
                // entries get the medium date plus the short time.
                long diff = now.getTime() - date.getTime();
                if (diff >= 0) {
                  long seconds = (diff / 1000);
                  long minutes = (seconds / 60);
                  long hours = (minutes / 60);
                  long days = (hours / 24);
                  Resources res = this.context.getResources();
                  if (diff < 60 * 1000) {
                    dateText = res.getQuantityString(R.plurals.seconds_ago,
                        (int) seconds, seconds);
                  } else if (diff < 60 * 60 * 1000) {
                    if (minutes >= 0) {
                      dateText = res.getQuantityString(
                          R.plurals.minutes_ago, (int) minutes, minutes);
                    } else {
                      dateText = DateFormat.getDateInstance(
                          DateFormat.MEDIUM).format(date)
                          + " - "
                          + DateFormat.getTimeInstance(
                          DateFormat.SHORT).format(date);
                    }
                  } else if (diff < 24 * 60 * 60 * 1000) {
                    if (hours >= 0) {
                      dateText = res.getQuantityString(
                          R.plurals.hours_ago, (int) hours, hours);
                    } else {
                      dateText = DateFormat.getDateInstance(
                          DateFormat.MEDIUM).format(date)
                          + " - "
                          + DateFormat.getTimeInstance(
                          DateFormat.SHORT).format(date);
                    }
                  } else if (diff < 3 * 24 * 60 * 60 * 1000) {
                    if (days >= 0) {
                      dateText = res.getQuantityString(R.plurals.days_ago,
                          (int) days, days)
                          + " - "
                          + DateFormat.getTimeInstance(
                          DateFormat.SHORT).format(date);
                    } else {
                      dateText = DateFormat.getDateInstance(
                          DateFormat.MEDIUM).format(date)
                          + " - "
                          + DateFormat.getTimeInstance(
                          DateFormat.SHORT).format(date);
                    }
                  } else {
                    dateText = DateFormat.getDateInstance(
                        DateFormat.MEDIUM).format(date)
                        + " - "
                        + DateFormat.getTimeInstance(
                        DateFormat.SHORT).format(date);
                  }

                } else {
                  // Publish dates in the future, which give a negative difference, fall back to
                  // the absolute date.
                  dateText = DateFormat.getDateInstance(
                      DateFormat.MEDIUM).format(date)
                      + " - "
                      + DateFormat.getTimeInstance(
                      DateFormat.SHORT).format(date);
                }
              } else {
                // Without a context no plural resources can be read, so the absolute date is used.
                dateText = DateFormat.getDateInstance(
                    DateFormat.MEDIUM).format(date)
                    + " - "
                    + DateFormat.getTimeInstance(
                    DateFormat.SHORT).format(date);
              }
              holder.dateView.setText(dateText);
            } else {
              holder.dateView.setText("");
            }
          }
        }
      }
    }
  }

  /**
   * Inflates without attaching to parent, as adapters require. The child views are cached in a
   * holder so bindView does not call findViewById on every bind.
   */
  @Override
  public final View newView(Context context, Cursor cursor, ViewGroup parent) {
    View layout = inflater.inflate(layoutId, parent, false);
    if (layout != null) {
      RssViewHolder holder = new RssViewHolder();
      holder.titleView = (TextView) layout.findViewById(titleViewId);
      holder.descriptionView = (TextView) layout.findViewById(descriptionViewId);
      holder.dateView = (TextView) layout.findViewById(dateViewId);

      if (showThumbnails) {
        holder.thumbnailView = (ImageView) layout.findViewById(thumbnailViewId);
      } else {
        holder.thumbnailView = null;
      }

      // The custom size applies only when both dimensions are set and a thumbnail view exists. The
      // params assume a FrameLayout parent, and the optional selector overlay gets the same size.
      if (thumbWidth != 0 && thumbHeight != 0 && holder.thumbnailView != null) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
            thumbWidth, thumbHeight, Gravity.CENTER);
        holder.thumbnailView.setLayoutParams(p);

        final ImageView selector = (ImageView) layout.findViewById(R.id.thumbnail_selector);
        if (selector != null) {
          p = new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER);
          selector.setLayoutParams(p);
        }
      }

      layout.setTag(holder);
    }
    return layout;
  }

  /**
   * Reads the entry id of the top visible row before the base class requeries, then scans the new
   * cursor linearly for that id and restores its position and pixel offset.
   */
  @Override
  protected final void onContentChanged() {
    int topEntryId = -1;
    int firstPos = 0;
    View topView;
    if (listView != null) {
      firstPos = listView.getFirstVisiblePosition();
      // When the header row is the first visible one, firstPos becomes -1 and no restore is
      // attempted.
      if (hasHeader) {
        firstPos--;
      }
      if (firstPos >= 0) {
        topView = listView.getChildAt(0);
        if (topView != null) {
          RssViewHolder holder = (RssViewHolder) topView.getTag();
          if (holder != null) {
            topEntryId = holder.entryId;
          }
        }
      }
    }
    // The base class requeries the cursor here, so the top entry id must be captured before this
    // call.
    super.onContentChanged();
    // keep the entry that was on top at the same position after the reload
    if (listView != null && topEntryId != -1) {
      Cursor cursor = getCursor();
      if (cursor != null && !cursor.isClosed()
          && cursor.moveToFirst()) {
        int i = 0;
        do {
          if (cursor.getInt(idColumn) == topEntryId) {
            // Nothing to do when the entry kept its index.
            if (i != firstPos) {
              // Converts the new cursor index into a list position. For example, with a header, an
              // entry at cursor index 9 (first visible position 10) that moves to 12 after three
              // new rows gives 12 - 9 + 10 = 13.
              i = i - firstPos + listView.getFirstVisiblePosition();
              topView = listView.getChildAt(0);
              int top = topView == null ? 0 : topView.getTop();
              listView.setSelectionFromTop(i, top);
            }
            break;

          }
          i++;
        } while (cursor.moveToNext());
      }
    }
  }
}
