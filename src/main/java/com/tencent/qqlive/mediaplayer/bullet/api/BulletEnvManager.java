/*
 * Fans out each batch of loaded comments to every registered danmu data subscriber. The subscriber
 * list is guarded by locking on the list itself, and notification takes a snapshot under that lock
 * and runs the callbacks after releasing it.
 */
package com.tencent.qqlive.mediaplayer.bullet.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.bullet.controller.Comment;

import java.util.ArrayList;
import java.util.Iterator;

public class BulletEnvManager {

    private ArrayList<TVK_IMediaPlayer.DanmuDataSubscriber> mDanmuDataSubscribers = new ArrayList<>();

    public void addDanmuDataSubscriber(TVK_IMediaPlayer.DanmuDataSubscriber subscriber) {
        synchronized (mDanmuDataSubscribers) {
            mDanmuDataSubscribers.add(subscriber);
        }
    }

    public void notifyDanmuDataChanged(ArrayList<Comment> danmuDatas) {

        // Because the loop runs over a copy outside the lock, a subscriber added during dispatch,
        // on this or another thread, neither blocks nor disturbs the loop; it is first called on
        // the next batch.
        ArrayList<TVK_IMediaPlayer.DanmuDataSubscriber> danmuDataSubscribers = new ArrayList<>();
        synchronized (mDanmuDataSubscribers) {
            danmuDataSubscribers.addAll(mDanmuDataSubscribers);
        }
        Iterator<TVK_IMediaPlayer.DanmuDataSubscriber> it = danmuDataSubscribers.iterator();
        TVK_IMediaPlayer.DanmuDataSubscriber d;
        while (it.hasNext()) {
            d = it.next();
            d.onDanmuDataLoad(danmuDatas);
        }
    }

}
