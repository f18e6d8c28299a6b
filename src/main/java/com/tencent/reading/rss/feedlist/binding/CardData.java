/*
 * The root contract that the other card interfaces here extend: wrapped data, title, subtitle,
 * selectability and a view-binder factory.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;

import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;

public interface CardData<Data> {
    Data getData();

    String getTitle2();

    boolean isSelectable();

    String getSubtitle();

    FeedViewBinder<? extends CardData> createViewBinder(Context context);

}
