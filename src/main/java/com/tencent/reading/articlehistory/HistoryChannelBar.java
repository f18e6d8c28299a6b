/*
 * Tab strip for the history screen whose channel list is fixed to two entries, read history then
 * push history, built locally instead of loaded. That order matches the history pager's pages,
 * since a selected tab index is used directly as a page index. Red dots are turned off and no tab
 * name is reported.
 */
package com.tencent.reading.articlehistory;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.articlehistory.pushhistory.presenter.PushHistoryPresenter;
import com.tencent.reading.articlehistory.readhistory.c.ReadHistoryPresenter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.titlebar.ChannelBarBase;

import java.util.ArrayList;
import java.util.List;

public class HistoryChannelBar extends ChannelBarBase {
    public HistoryChannelBar(Context context) {
        super(context);
    }

    public HistoryChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryChannelBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void loadChannelList() {
        loadShadowDrawables();
    }

    private void loadShadowDrawables() {
        // Clearing before adding means repeated loads never duplicate channels; each entry takes
        // its title from a string resource and its server id from its presenter.
        if (this.channels == null) {
            this.channels = new ArrayList();
        }
        this.channels.clear();
        Channel mChannel = new Channel();
        mChannel.setChannelName(getResources().getString(R.string.read_history));
        mChannel.setServerId(ReadHistoryPresenter.channelId2);
        this.channels.add(mChannel);
        Channel mChannel2 = new Channel();
        mChannel2.setChannelName(getResources().getString(R.string.push_history));
        mChannel2.setServerId(PushHistoryPresenter.CHANNEL_ID);
        this.channels.add(mChannel2);
    }

    @Override
    public List<Channel> getChannelList() {
        // Builds the list on first request if loadChannelList has not run yet.
        if (this.channels == null) {
            loadShadowDrawables();
        }
        return this.channels;
    }

    @Override
    protected boolean shouldShowRedDot() {
        return false;
    }

    @Override
    public String getMyTab() {
        return null;
    }
}
