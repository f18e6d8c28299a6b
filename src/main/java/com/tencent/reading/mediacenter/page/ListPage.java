/*
 * Exposes a page's list type, its ListView or RecyclerView, and whether it shows a stick bar.
 */
package com.tencent.reading.mediacenter.page;

import android.widget.ListView;

import com.tencent.reading.support.v7.widget.RecyclerView;

public interface ListPage {
    int getListType();

    ListView getListView();

    RecyclerView getRecyclerView();

    boolean showStickBar();
}
