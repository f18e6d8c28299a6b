package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.view.View;

/**
 * 频道栏子项的复用池：移除的子 View 还回来，新增时先从池里取。
 */
public interface ItemViewPool {

    /**
     * Null when the pool has nothing to give; the caller then builds a new item.
     */
    View acquire(Context context);

    void release(View view);
}
