/*
 * Exposes the ListView that a component draws into.
 */
package com.tencent.reading.rss.channels.adapters.base;

import android.widget.ListView;

public interface ListViewSource<T> {

    /**
     * 获取列表视图
     */
    ListView getListView();
}
