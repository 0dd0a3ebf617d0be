/*
 * Wraps an InnerListView in the pull to refresh layout. createRefreshableView builds the list,
 * isReadyForPull lets a pull begin only while the list shows its very top, and setEmptyView moves
 * the empty view into this layout and passes it to the list through EmptyViewMethodAccessor.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * Pull to refresh over an InnerListView. The list's empty view is placed in this layout, beside
 * the list, so the list can swap between the two.
 */
public class PullToRefreshListView extends PullToRefreshBase {
	/**
	 * The empty view this layout holds now, kept so that a later setEmptyView can remove it before
	 * adding another.
	 */
	private View emptyView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		InnerListView list = new InnerListView(this, context, attrs);
		// The attributes carry this layout's id; the list gets its own.
		list.setId(android.R.id.list);
		return list;
	}

	public final ListView getRefreshableView() {
		return (ListView) refreshableView;
	}

	@Override
	protected final boolean isReadyForPull() {
		ListView list = getRefreshableView();
		// A list scrolled past row 0 is never at its top.
		if (list.getFirstVisiblePosition() != 0) {
			return false;
		}
		// With row 0 first, the list is at its top only if that child is not shifted above the
		// edge. An empty list has no child, and a pull may start.
		View first = list.getChildAt(0);
		return first == null || first.getTop() >= 0;
	}

	public void setEmptyView(View emptyView) {
		// Replacing the empty view drops the previous one from this layout.
		if (this.emptyView != null) {
			removeView(this.emptyView);
		}
		this.emptyView = emptyView;
		if (emptyView != null) {
			// A view can have only one parent, and addView throws for a view that is still
			// attached, so it is detached from its old parent first.
			ViewParent parent = emptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(emptyView);
			}
			addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		}
		((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(emptyView);
	}
}
