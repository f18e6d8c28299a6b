/*
 * Declares what a feed item's bottom bar must offer: time text, left-side tags and channel name,
 * comment or live counts, and a dislike button view. Implementations are bound to an
 * RssCatListItem, and hooks are provided for recycling and detaching.
 */
package com.tencent.reading.rss.channels.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.feedlist.view.BarItemStyle;

/**
 * 带时间和分享、不感兴趣，以及可能的业务相关按钮
 */
public interface ChannelItemBar {

    void setTime(String time);
    // 左一标签
    void setTag1(BarItemStyle br);
    /**
     * 左二标签
     */
    void setTag2(BarItemStyle br);

    /**
     * 设置左三的频道名称
     */
    void setChannelName(String name);

    /**
     * 隐藏左3
     */
    void hideTag3();

    /**
     * 设置评论数和直播
     */
    void setCommentOrLiveCount(String comment, String live);

    TextView getTimeTextView();

    /**
     * 不感兴趣按钮
     */
    View getDislikeView();
    
    /**
     * Takes the item's list position and a data-source code along with the item, and returns a
     * boolean whose meaning is left to implementations.
     */
    boolean bindItem(RssCatListItem item, int position, int dataSourceFrom);

    void clearTags();

    void onRecycle();

    void onDetach();
}
