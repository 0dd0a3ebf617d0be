package com.mivorio.dev8656.app257075;

import android.view.View;

/**
 * Receives the view that was clicked.
 */
public interface ViewClickListener {
    void onViewClicked(View view);
}
