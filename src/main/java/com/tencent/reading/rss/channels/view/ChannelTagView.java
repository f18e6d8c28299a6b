/*
 * The info bar at the bottom of a list item: setters for the channel name, time, counts and two
 * expression tags, and getters for the dislike and time views. The optional actions default to
 * doing nothing, so an implementation only overrides the ones it supports.
 */
package com.tencent.reading.rss.channels.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.feedlist.view.ExpressionView;

/**
 * 列表项底部的信息栏：频道名、时间、评论数、两个表情标签和不感兴趣按钮
 */
public interface ChannelTagView {

    View getDislikeView();

    TextView getTimeTextView();

    void setChannelName(String channelName);

    void setCommentOrLiveCount(String commentCount, String liveCount);

    void setTag1(ExpressionView expressionView);

    void setTag2(ExpressionView expressionView);

    void setTime(String time);

    void setVisibility(int visibility);

    /**
     * 没有不感兴趣按钮的信息栏不做处理
     */
    default void showDislike() {
    }

    default void hideDislike() {
    }

    /**
     * 媒体卡片标签；没有该标签的信息栏不显示，返回 false
     */
    default boolean bindMediaTag(RssCatListItem item, int position, int authId) {
        return false;
    }

    default void resetTags() {
    }

    default void hideChannelName() {
    }

    /**
     * 广告信息栏按条目决定是否显示；其余信息栏总是显示
     */
    default boolean isItemVisible(RssCatListItem item, int itemType, int expType) {
        return true;
    }

    default void hideAll() {
    }

    default void hideChannelLayout() {
    }

    default void onAttached() {
    }

    default void onDetached() {
    }
}
