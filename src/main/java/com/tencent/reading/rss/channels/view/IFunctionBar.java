/*
 * hideAll and hideChannelLayout are redeclared without bodies, so implementations must supply them
 * instead of inheriting the empty defaults.
 */
package com.tencent.reading.rss.channels.view;

import com.tencent.reading.model.pojo.RssCatListItem;

/**
 * 广告条目的功能条：在频道名、时间、不感兴趣等之外，还能整体隐藏、隐藏频道栏、显示或隐藏不感兴趣图标
 */
public interface IFunctionBar extends ChannelTagView {

    boolean shouldHide(RssCatListItem item, int position, int initPosition);

    void hideAll();

    void hideChannelLayout();

    void showDislikeIcons();

    void hideDislikeIcons();
}
