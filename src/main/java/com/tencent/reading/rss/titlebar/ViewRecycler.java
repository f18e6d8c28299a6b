/*
 * Defines how callers get a view for a context and hand it back.
 */
package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.view.View;

/**
 * 用于缓存 {@link ChannelItemRss}
 */
public interface ViewRecycler {
    View obtain(Context context);

    void recycle(View view);
}
