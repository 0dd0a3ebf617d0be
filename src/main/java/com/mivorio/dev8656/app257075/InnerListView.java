/*
 * ListView subclass built with its PullToRefreshListView owner so that empty-view requests can be
 * redirected to it. It also exposes context-menu info publicly.
 */
package com.mivorio.dev8656.app257075;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

/**
 * setEmptyView is handed to the owner. Only setEmptyViewInternal reaches ListView's own
 * setEmptyView.
 */
final class InnerListView extends ListView implements EmptyViewMethodAccessor {

  final PullToRefreshListView owner;

  public InnerListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
    super(context, attrs);

    this.owner = owner;
  }

  @Override
  public final void setEmptyView(View emptyView) {
    owner.setEmptyView(emptyView);
  }

  @Override
  public final void setEmptyViewInternal(View view) {
    super.setEmptyView(view);
  }

  /**
   * Widens the protected superclass method to public without changing its result.
   */
  @Override
  public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
    return super.getContextMenuInfo();
  }
}
