/*
 * Shows one entry, described by the arguments that newInstance stores, in a WebView. With
 * OPEN_LINK_IN_APP it loads the link. Any other setting, including a missing one, builds a small
 * HTML page of title, date and body. onLoadingStarted and onLoadingFinished show and hide the
 * progress bar. They use the view found in onCreateView, so they need it to have run first.
 */
package com.mivorio.dev8656.app257075;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * One entry in a WebView: its title, date and body as HTML, or, for OPEN_LINK_IN_APP, its link
 * loaded in place. A progress indicator shows while a page loads.
 */
public final class RSSContentFragment extends Fragment {
	private static final String ARG_TITLE = "title";
	private static final String ARG_LINK = "link";
	private static final String ARG_BODY = "body";
	private static final String ARG_DATE = "date";
	private static final String ARG_DISPLAY_SETTINGS = "displaySettings";

	boolean loading;
	private ProgressBar progress;

	/**
	 * The values go into the argument Bundle so the system can recreate the fragment with the same
	 * entry. The LinkAction travels as a Serializable.
	 */
	static RSSContentFragment newInstance(String title, String link, String body, String date, LinkAction displaySettings) {
		RSSContentFragment fragment = new RSSContentFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_LINK, link);
		args.putString(ARG_BODY, body);
		args.putString(ARG_DATE, date);
		args.putSerializable(ARG_DISPLAY_SETTINGS, displaySettings);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
		progress = (ProgressBar) view.findViewById(R.id.progress);
		WebView webView = (WebView) view.findViewById(R.id.webview);
		webView.setWebViewClient(new RssWebViewClient(this));
		Bundle args = getArguments();
		String link = args.getString(ARG_LINK);
		// Only this one setting loads the remote page. Every other value, null included, renders
		// the stored text.
		if (args.getSerializable(ARG_DISPLAY_SETTINGS) == LinkAction.OPEN_LINK_IN_APP) {
			webView.loadUrl(link);
		} else {
			// The title and date are plain text; the body is the feed's HTML. Relative addresses in
			// the body resolve against the entry's link.
			StringBuilder html = new StringBuilder();
			String title = args.getString(ARG_TITLE);
			if (title != null) {
				// htmlEncode escapes markup characters, so a title such as A<B shows literally and
				// does not open a tag.
				html.append("<h3>").append(TextUtils.htmlEncode(title)).append("</h3>");
			}
			html.append("<p>").append(TextUtils.htmlEncode(args.getString(ARG_DATE))).append("</p>");
			String body = args.getString(ARG_BODY);
			// A null body leaves a page with only the heading and the date.
			if (body != null) {
				html.append(body);
			}
			webView.loadDataWithBaseURL(link, html.toString(), "text/html", "utf-8", null);
		}
		return view;
	}

	/**
	 * progress is set in onCreateView, so both methods depend on the view already existing.
	 */
	void onLoadingStarted() {
		progress.setVisibility(View.VISIBLE);
	}

	void onLoadingFinished() {
		progress.setVisibility(View.GONE);
	}
}
