package com.tencent.reading.rss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.cache.RssChannelManager;
import com.tencent.reading.cache.RssChannelSyncListener;

/**
 * After a login the guide syncs the account's subscriptions: it waits for the sync's result and
 * shows the account's buttons at once.
 */
public class LoginSuccessReceiver extends BroadcastReceiver {

    private final RssGuideActivity activity;

    public LoginSuccessReceiver(RssGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RssChannelManager.getInstance().setSyncListener((RssChannelSyncListener) activity);
        RssChannelManager.getInstance().syncChannels();
        activity.updateTitleBar();
    }
}
