/*
 * Contract for title geometry: three margins, the title Layout that setLayout replaces, the layout
 * params and the label text.
 */
package com.tencent.reading.rss.feedlist.card;

import android.text.Layout;

import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;

public interface TitleLayoutFeedItem<Data> extends FeedItem<Data> {

    /**
     * Only the left, right and top margins live here; the bottom margin belongs to
     * FeedItemDisplay.
     */
    int getLeftMargin();

    int getRightMargin();

    int getTopMargin();

    /**
     * 返回当前标题布局信息
     */
    Layout getLayout();

    /**
     * 返回当前标题的布局参数
     */
    ListTitleTextLayoutParam getTitleLayoutParam(boolean isEssence);

    /**
     * 更新当前显示标题Layout
     */
    void setLayout(Layout staticLayout);

    /**
     * 返回当前Item的标题文本
     */
    String getLabel();
}
