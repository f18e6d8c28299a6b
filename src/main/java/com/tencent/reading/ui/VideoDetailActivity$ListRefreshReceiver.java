/*
 * Marks the item carried by the video-detail read broadcast as read, then redraws the owning
 * activity's related-news list so the read state shows; the activity registers it in onCreate and
 * unregisters it in onDestroy.
 */
package com.tencent.reading.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.ReadStatePrefs;

/**
 * 相关新闻已读后刷新列表Receiver
 *
 */
public class VideoDetailActivity$ListRefreshReceiver extends BroadcastReceiver {
    final VideoDetailActivity activity;

    public VideoDetailActivity$ListRefreshReceiver(VideoDetailActivity videodetailactivity) {
        super();
        this.activity = videodetailactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("news_had_read_broadcast_for_video_detail_list")) {
            // The "news_id" extra holds a whole Item parcel, not an id string; sendReadBroadcasts
            // in the activity puts its mItem under that key.
            Item item = (Item) intent.getExtras().getParcelable("news_id");
            if (item != null) {
                ReadStatePrefs.markRead(item.getId());
                if (this.activity.relatedAdapter != null) {
                    this.activity.relatedAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
