/*
 * Generic adapter contract over items of type T. Data comes in through addDataList and
 * addMoreDataList, which accept lists of any subtype of T. Rows come out through getViewTypeCount,
 * getType and getView, whose signatures match Android's Adapter methods. The setters switch
 * display options and plug in the action listener, the highlighter and the ExposureReportCallback.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.reading.search.util.SearchWordHighlighter;

import java.util.List;

public interface IChannelListAdapterHolder<T> {

    void addDataList(List<? extends T> items);

    void addMoreDataList(List<? extends T> items);

    void initializeDefaultWithListView(ListView lv);

    void initializeDefault();

    List<T> getDataList();

    void setShowVideoPlayCount(boolean isDisplay);


    int getViewTypeCount();

    /**
     * Takes both an index and the item itself, so implementations can decide the type without a
     * list lookup.
     */
    int getType(int k, T item);

    View getView(int i, View convertView, ViewGroup parent);

    void setShowDislike(boolean isDisplay);

    void setRssCommonActionListener(CommonActionListener listener);

    void setTitleMoreColorHelper(SearchWordHighlighter helper);

    void setmExposureCallback(ExposureReportCallback callback);

    void setHideVideoMode(boolean hide);

    void setShowMediaName(boolean isShowMediaName);

    void setHideFirstDivider(boolean mHideFirstDivider);

    /**
     * Sets the comment count of the item with this id (or reply id) and refreshes its row.
     */
    void updateNoteCount(String itemId, long noteCount);

}
