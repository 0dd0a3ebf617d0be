/*
 * Adapter that builds dashboard rows from two parallel string arrays of titles and subtitles, each
 * row with one icon fetched through an ActivityIconLoader. getView inflates a row or reuses a
 * recycled one. It shows a cached icon at once, or queues an icon request and makes sure the
 * loader thread is running, then fills in the text fields. release and refreshResources pass icon
 * cleanup and reloading to the same loader.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter responsible for displaying our dashboard
 * */
public class DashboardAdapter extends BaseAdapter {

	private final Context context;
	protected final LayoutInflater inflater;
	protected int rowLayout;
	protected int titleId;
	protected int subtitleId;
	protected int thumbnailId;
	private int accentColor;
	private String[] titles;
	private String[] subtitles;
	private TypedArray typedArray;
	private ActivityIconLoader imageLoader = null;
	private Bitmap placeholder = null;

	public DashboardAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// These layout and view ids are protected and not final, so a subclass can overwrite them
		// after super() and before rows are built.
		rowLayout = R.layout.mivorio_dashboard_list_row;
		thumbnailId = R.id.dashboard_thumbnail;
		titleId = R.id.dashboard_title;
		subtitleId = R.id.dashboard_subtitle;
		// Fallback accent color, kept when the color resource cannot be found.
		int tempColor = 0xff0084c1;
		Resources resources = context.getResources();
		if (resources != null) {
			titles = resources.getStringArray(R.array.activity_titles);
			subtitles = resources.getStringArray(R.array.activity_subtitles);
			imageLoader = new ActivityIconLoader(new BitmapDrawableCache(
					context), context);

			try {
				tempColor = resources.getColor(R.color.secondary_color);
			} catch (Resources.NotFoundException e) {
				// keep the default color
			}
		}
		accentColor = tempColor;
	}
	
	public final void release() {
		if (typedArray != null) {
			typedArray.recycle();
		}
		if (imageLoader != null) {
			imageLoader.recycleIcons();
		}
	}
	
	/**
	 * Icons are reloaded only when the context, its resources and the loader are all non-null;
	 * otherwise the call does nothing.
	 */
	public final void refreshResources(final Context context) {
		if (context != null && imageLoader != null) {
			final Resources resources = context.getResources();
			if (resources != null) {
				imageLoader.reloadIcons(resources);				
			}
		}
	}

	@Override
	public int getCount() {
		// The row count comes from the titles array alone, and getView reads subtitles at the same
		// index, so subtitles needs at least as many entries.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, which is why hasStableIds can return true while the
		// arrays stay unchanged.
		return index;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// create a new view if necessary
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(rowLayout, parent, false);
			if (view != null) {
				// The holder keeps the child views found once per inflated row and is stored as
				// the row's tag, so reused rows skip the lookups.
				ViewHolder holder = new ViewHolder();
				holder.titleView = (TextView) view.findViewById(titleId);
				holder.subtitleView = (TextView) view.findViewById(subtitleId);
				holder.thumbnailView = (ImageView) view
						.findViewById(thumbnailId);
				view.setTag(holder);
			}
		}

		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder != null) {

				if (holder.thumbnailView != null) {
					TaggedImageTarget target = new TaggedImageTarget(
							holder.thumbnailView, position);
					// The tag marks which position the pending icon belongs to; it is cleared
					// below once a cached drawable is shown.
					holder.thumbnailView.setTag(position);
					ActivityIconLoader loader = imageLoader;
					Drawable drawable = null;
					if (loader.cache.containsDrawable(position)) {
						drawable = loader.cache.getDrawable(position);
					}
					// On a cache miss the request goes on the loader's queue with this row's
					// target as its callback.
					if (drawable == null) {
						// not cached yet: queue the icon and make sure the worker thread runs
						IconRequest request = new IconRequest(loader);
						request.iconIndex = position;
						request.callback = target;
						loader.queue.add(request);
						// A Thread can be started only once, so a loader in the NEW state is
						// started and a TERMINATED one is replaced by a new Thread over the same
						// runnable.
						if (loader.loader.getState() == Thread.State.NEW) {
							loader.loader.start();
						} else if (loader.loader.getState() == Thread.State.TERMINATED) {
							loader.loader = new Thread(loader.loaderThread);
							loader.loader.start();
						}
					}
					if (drawable != null) {
						holder.thumbnailView.setImageDrawable(drawable);
						holder.thumbnailView.setTag(null);
					} else {
						// Clears any icon left over from a recycled row while the request is
						// pending.
						holder.thumbnailView.setImageBitmap(null);
					}
				}
				if (holder.subtitleView != null) {
					String subtitle = subtitles[position];
					holder.subtitleView.setText(subtitle);
					// An empty subtitle is set to GONE so it takes no room in the layout; any
					// other subtitle is made visible again, since rows are reused.
					if (subtitle.equals(""))
						holder.subtitleView.setVisibility(View.GONE);
					else
						holder.subtitleView.setVisibility(View.VISIBLE);
				}
				if (holder.titleView != null) {
					holder.titleView.setText(titles[position]);
				}
			}
		}

		return view;
	}
}
