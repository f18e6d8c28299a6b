package com.tencent.reading.mediacenter.callback;

import android.widget.ListView;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * A list page of the media center: the center asks the current page which kind of list it
 * scrolls (0 for a ListView, else a RecyclerView), for that list, and whether the stick bar
 * shows above it.
 */
public interface MediaListCallback {
    int getListType();

    ListView getListView();

    RecyclerView getRecyclerView();

    boolean showStickBar();
}
