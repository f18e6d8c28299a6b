/*
 * Handles the add_recomm_channel_action broadcast by notifying a detail activity when the
 * broadcast's channel id equals the server id of that activity's recommended channel.
 */
package com.tencent.reading.rss.channels.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.ui.AbsDetailActivity;

public class AddRecommChannelReceiver extends BroadcastReceiver {
    private AbsDetailActivity activity;

    @Override
    public void onReceive(Context context, Intent data) {
        if (data != null && "add_recomm_channel_action".equals(data.getAction())
                && data.hasExtra("com.tencent_news_detail_chlid")) {
            String chlid = data.getStringExtra("com.tencent_news_detail_chlid");
            // The first context that is an AbsDetailActivity is cached; later contexts never
            // replace it.
            if (activity == null && context instanceof AbsDetailActivity) {
                activity = (AbsDetailActivity) context;
            }
            // Returns quietly if there is no activity, no recommended channel or no channel id.
            if (activity == null || activity.getRecommChannel() == null || chlid == null) {
                return;
            }
            if (chlid.equals(activity.getRecommChannel().getServerId())) {
                activity.onAddRecommChannelReceive();
            }
        }
    }

}
