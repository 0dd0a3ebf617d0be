/*
 * WebViewClient for the content fragment. It mirrors page loading into the fragment's loading flag
 * and callbacks, and it routes navigation. tel links open the dialer, and mailto, geo and market
 * links go to an ACTION_VIEW intent. Other non-asset URLs that come from a tapped element go to
 * LinkHelper.openLink. When no activity handles a link, or anything else fails, the URL is loaded
 * in the WebView itself.
 */
package com.mivorio.dev8656.app257075;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RssWebViewClient extends WebViewClient {

  final RSSContentFragment fragment;

  RssWebViewClient(RSSContentFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    fragment.loading = false;
    fragment.onLoadingFinished();
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    fragment.loading = true;
    fragment.onLoadingStarted();
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("tel:")) {
      try {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        fragment.startActivity(intent);
      } catch (Exception e) {
        view.loadUrl(url);
      }
    } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.startActivity(intent);
      } catch (Exception e) {
        view.loadUrl(url);
      }
    } else {
      WebView.HitTestResult result = view.getHitTestResult();
      // UNKNOWN_TYPE is treated as a navigation that did not come from a tapped element, so the
      // URL stays inside the WebView.
      boolean hitLink = result != null
          && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE;
      if (hitLink) {
        try {
          // Asset URLs always stay in the WebView.
          if (!URLUtil.isAssetUrl(url)) {
            try {
              LinkHelper.openLink(view.getContext(), url);
            } catch (ActivityNotFoundException e) {
              view.loadUrl(url);
            }
          } else {
            view.loadUrl(url);
          }
        } catch (Exception e) {
          view.loadUrl(url);
        }
      } else {
        view.loadUrl(url);
      }
    }
    // Always returns true, so the WebView never navigates by itself; each branch above either
    // starts an intent or calls loadUrl explicitly.
    return true;
  }
}
