/*
 * Serves ChannelDimens values through IListDimensProxy by reading its static fields on each call,
 * so results reflect the latest recompute; refresh triggers that recompute.
 */
package com.tencent.reading.rss.channels.constants;

public class ListDimenProxyImpl implements IListDimensProxy {
    @Override
    public int channelBarHeight() {
        return ChannelDimens.channelBarHeight;
    }

    @Override
    public float imageCornerRadius() {
        // Returns the raw skin radius, not getCornerRadius, so it stays nonzero even with no
        // gutters.
        return ChannelDimens.cornerRadius;
    }

    @Override
    public int listItemTitleTextSize() {
        return ChannelDimens.titleTextSize;
    }

    @Override
    public int listItemTitleMaxLines() {
        return ChannelDimens.listItemTitleMaxLines;
    }

    @Override
    public void refresh() {
        ChannelDimens.refreshDimens();
    }

    @Override
    public int getScreenOrientaion() {
        return ChannelDimens.screenOrientation;
    }
}
