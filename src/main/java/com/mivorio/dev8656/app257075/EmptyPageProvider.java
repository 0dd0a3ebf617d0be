/*
 * Ad placement that never displays anything: its layout id is 0, setupView, show and canShow all
 * return false, and createView returns null.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyPageProvider extends AdPlacement {
  @Override
  protected final int getLayoutResId() {
    return 0;
  }

  @Override
  protected final boolean setupView(View layout) {
    return false;
  }

  /**
   * Returns null instead of a view, so callers must cope with a missing view.
   */
  @Override
  public final View createView(LayoutInflater inflater) {
    return null;
  }

  @Override
  public final boolean show(Activity activity, ViewGroup container, AdDirection force) {
    return false;
  }

  @Override
  protected final boolean canShow() {
    return false;
  }
}
