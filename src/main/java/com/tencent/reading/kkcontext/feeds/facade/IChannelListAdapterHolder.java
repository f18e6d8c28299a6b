/*
 * Generic list-adapter contract over items of type T. Setters pass in display flags, the exposure
 * callback and listeners, two methods take lists of items, and getType, getView and
 * getViewTypeCount follow the shape of an Android list adapter's view-type methods.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.reading.search.util.TitleMoreColorHelper;

import java.util.List;

public interface IChannelListAdapterHolder<T> {

    void setmExposureCallback(ExposureReportCallback exposureCallback);

    void setHideVideoMode(boolean mIsHideVideoMode);

    void setHideFirstDivider(boolean mHideFirstDivider);

    void setShowDislike(boolean shouldShowDislikeDialog);

    void setTitleMoreColorHelper(TitleMoreColorHelper mTitleMoreColorHelper);

    void setRssCommonActionListener(CommonActionListener mCn);

    void setShowMediaName(boolean isShowMediaName);

    void setShowVideoPlayCount(boolean isShowVideoPlayCount);

    List<T> getDataList();

    /**
     * Takes List<? extends T>, as addMoreDataList does, so lists typed with any subtype of T are
     * accepted.
     */
    void addDataList(List<? extends T> list);

    void addMoreDataList(List<? extends T> mMoreData);

    void initializeDefault();

    void initializeDefaultWithListView(ListView mAndroidListView);

    /**
     * Gets both the position and the item, so the type can depend on either.
     */
    int getType(int position,T itemObj);

    View getView(final int position, View convertView, ViewGroup parent);

    int getViewTypeCount();
}
