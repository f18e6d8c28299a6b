/*
 * Tab bar for the media pages, built on VideoChannelBar. Its channels come only from names passed
 * to setChannelNames, since loadChannelList is empty, and shouldShowRedDot always returns false. A
 * click reaches the listener either as a reselect or as a new index, and every click is reported
 * to EventCollector whether or not it changed anything.
 */
package com.tencent.reading.mediacenter.manager.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.reading.videotab.VideoChannelBar;

import java.util.ArrayList;
import java.util.List;

public class MyMediaPagerChannelBar extends VideoChannelBar {

    public MyMediaPagerChannelBar(Context context) {
        super(context);
    }

    public MyMediaPagerChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        invalidate();
        // While list autoplay is paused (a list video is full screen), taps change nothing, but the click is still reported.
        if (!FeedVideoPlayManager.isAutoPlayPaused()) {
            // Tapping the current tab reports a reselect. Any other tab reports its index, which
            // must be stored on the view as an Integer tag for the cast to succeed.
            if (selectedView.equals(v)) {
                if (clickListener != null) {
                    clickListener.onClickSelected();
                }
            } else {
                int index = (Integer) v.getTag();
                if (clickListener != null) {
                    clickListener.onSelected(index);
                }
            }
        }

        // 监听
        EventCollector.getInstance().onViewClicked(v);
    }

    public void setTextColor(String normalColor, String selectColor) {
        // Each color is checked on its own, and an invalid hex string keeps the inherited color.
        if (ColorHelper.isValidHexColor(normalColor)) {
            this.defaultTextColor = Color.parseColor(normalColor);
        }
        if (ColorHelper.isValidHexColor(selectColor)) {
            this.defaultSelectedColor = Color.parseColor(selectColor);
        }
    }

    /**
     * 重写为空实现
     */
    @Override
    protected void loadChannelList() {

    }

    /**
     * A null or empty list is ignored, and the previous channels stay. Otherwise each name becomes
     * a Channel with only its name set, in the given order, and the new list replaces the old one.
     */
    public void setChannelNames(List<String> names) {
        if (names != null && names.size() > 0) {
            ArrayList<Channel> channelList = new ArrayList<>();
            for (String name : names) {
                Channel channel = new Channel();
                channel.setChannelName(name);
                channelList.add(channel);
            }
            channels = channelList;
        }
    }

    @Override
    protected boolean shouldShowRedDot() {
        // No tab in this bar shows a red dot.
        return false;
    }
}
