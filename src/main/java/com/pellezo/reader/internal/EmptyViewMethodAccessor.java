/*
 * Declares two ways to attach a View shown as the empty state.
 */
package com.pellezo.reader.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
