/*
 * AsyncTask that decodes an entry's thumbnail in the background by opening the entry URI through
 * the adapter context's content resolver. On the main thread, it caches a decoded bitmap in
 * RssEntryAdapter.imageCache under the URI string. It updates the ImageView only if the view's tag
 * is still this task; otherwise the view was rebound and the result is only cached. A failed
 * decode shows the default feed image.
 */
package com.mivorio.dev8656.app257075;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoader extends
		AsyncTask<Uri, Integer, Bitmap> {

  final RssEntryAdapter adapter;
  /**
   * Weak reference, so a pending task does not keep a discarded row view alive.
   */
  private final WeakReference<ImageView> viewRef;

  /**
   * Set in the background step and read in onPostExecute as the cache key; execute must be given
   * at least one URI.
   */
  private Uri uri;

  public ThumbnailLoader(RssEntryAdapter a, ImageView view) {
    this.adapter = a;
    viewRef = new WeakReference<ImageView>(view);
  }

  private Bitmap loadBitmap(Uri... params) {
    uri = params[0];

    Bitmap bitmap = null;

    try {
      InputStream stream = adapter.context.getContentResolver().openInputStream(
          params[0]);
      BufferedInputStream bis = new BufferedInputStream(stream, 4096);
      // decodeStream yields null for unreadable data. Open and read errors are swallowed, and both
      // cases lead to the default image.
      bitmap = BitmapFactory.decodeStream(bis);
      bis.close();
      stream.close();
    } catch (Exception e) {
      // do nothing
    }
    return bitmap;
  }

  @Override
  protected final Bitmap doInBackground(Uri... params) {
    return loadBitmap(params);
  }

  @Override
  protected final void onPostExecute(Bitmap bitmap) {
    if (bitmap != null) {
      RssEntryAdapter.imageCache.put(uri.toString(),
          new SoftReference<Bitmap>(bitmap));
    }
    if (viewRef != null) {
      final ImageView imageView = viewRef.get();
      if (imageView != null) {
        // Matches the tag that bindView set when starting this task; a later rebind replaces or
        // clears that tag.
        ThumbnailLoader loader = (ThumbnailLoader) imageView.getTag();
        if (this == loader) {
          if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
          } else {
            imageView.setImageResource(R.drawable.rss_feed_default);
          }
          imageView.setTag(null);
        }
      }
    }
  }

}
