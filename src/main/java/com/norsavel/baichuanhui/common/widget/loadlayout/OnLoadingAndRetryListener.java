package com.norsavel.baichuanhui.common.widget.loadlayout;

import android.view.View;

/**
 * Lets the owner of a LoadingAndRetryManager wire the retry and empty views (e.g. tap to
 * reload).
 */
public interface OnLoadingAndRetryListener {
    void setRetryEvent(View retryView);

    void setEmptyEvent(View emptyView);
}
