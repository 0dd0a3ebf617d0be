/*
 * An AdPlacement that never shows anything: it creates no view, fails setup, reports that it
 * cannot show, refuses every show request and gives 0 as its layout resource id.
 */
package com.mivorio.dev8656.app257075;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyAdProvider extends AdPlacement {
    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final boolean setupView(View view) {
        return false;
    }

    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup group, AdDirection direction) {
        return false;
    }

    @Override
    protected final int getLayoutResId() {
        return 0;
    }
}
