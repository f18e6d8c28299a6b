package com.tencent.reading.bixin;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.videotab.VideoChannelBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the full channel list apart from the current one so restoreChannels can reset it. Each tab
 * carries its own selected (primary) and normal (secondary) text colour.
 */
public class BixinTabChannelBar extends VideoChannelBar {

    private List<Channel> allChannels;

    private List<ChannelTab> channelTabs;

    public BixinTabChannelBar(Context context) {
        super(context);
    }

    public BixinTabChannelBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public String getMyTab() {
        return "heart";
    }

    // Copies the style of the tab at the given position into the bar, if that tab exists
    private void applyTabStyle(int i) {
        if (ListUtils.isValidIndex(this.channelTabs, i)) {
            ChannelTab channelTab = this.channelTabs.get(i);
            this.defaultSelectedColor = channelTab.primaryColor;
            this.defaultTextColor = channelTab.secondaryColor;
        }
    }

    @Override
    public void setActive(int index, boolean smooth) {
        // Styles are applied first so super.setActive already sees the selected tab's styles. An
        // index with no tab keeps the previous styles.
        applyTabStyle(index);
        super.setActive(index, smooth);
    }

    public void setChannelList(List<Channel> channels, List<ChannelTab> channelTabs) {
        // Null inputs become empty lists, so later restores and index checks never see null.
        if (channels == null) {
            channels = new ArrayList<>();
        }
        if (channelTabs == null) {
            channelTabs = new ArrayList<>();
        }
        this.allChannels = channels;
        this.channels = channels;
        this.channelTabs = channelTabs;
    }

    protected void restoreChannels() {
        this.channels = this.allChannels;
    }

    @Override
    public void refreshItemStyles() {
        applyTabStyle(this.currentIndex);
        super.refreshItemStyles();
    }

    /**
     * Channels come only from setChannelList: a reload puts back the full list it gave.
     */
    @Override
    protected void loadChannelList() {
        restoreChannels();
    }
}
