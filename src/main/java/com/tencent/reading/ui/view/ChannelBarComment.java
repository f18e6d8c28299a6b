/*
 * Provides a channel bar whose data methods all return empty values: a null list and null data, an
 * empty name, index -1 and size 0. Because the base builds tabs from getChannelList, this bar ends
 * up with no tabs and a channel count of zero. getChannelNumber returns the fixed count 3.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelList;
import com.tencent.reading.utils.DisplayUtils;

import java.util.List;

public class ChannelBarComment extends ChannelBarBase {
    public ChannelBarComment(Context context) {
        super(context);
        initViews();
    }

    public ChannelBarComment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public List<Channel> getChannelList() {
        // A null list makes buildChannels skip creating tabs, leaving totalChannelWidth at 0.
        return null;
    }

    public ChannelList initViews() {
        return null;
    }

    public String getChannelName(int index) {
        return "";
    }

    public int indexOfChannel(String id) {
        return -1;
    }

    public int getChannelSize() {
        return 0;
    }

    @Override
    public Object getChannelData() {
        return null;
    }

    protected int getChannelNumber() {
        DisplayUtils.getScreenWidth();
        return 3;
    }
}
