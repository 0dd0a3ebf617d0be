/*
 * Lets callers bypass an overridden setEmptyView and reach the list's original one.
 */
package com.mivorio.dev8656.app257075;

import android.view.View;

/**
 * Reaches a list's own setEmptyView when the list's setEmptyView is overridden.
 */
public interface EmptyViewMethodAccessor {
    void setEmptyViewInternal(View view);
}
