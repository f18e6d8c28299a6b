package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.controller.ChannelController;

import java.lang.ref.WeakReference;

public class ChannelStatusReceiver extends BroadcastReceiver {

    /**
     * Weak, so a registered receiver does not keep the controller alive. Once it is collected,
     * broadcasts are dropped.
     */
    WeakReference<ChannelController> listenerRef;

    public ChannelStatusReceiver(ChannelController listener) {
        listenerRef = new WeakReference<ChannelController>(listener);
    }

    public void clear() {
        // After clear() every broadcast is ignored.
        listenerRef = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || !"refresh_rose_flag".equals(intent.getAction())) return;

        try {
            Item mItem = null;
            // Without the extra, null is passed to onItemSelected.
            if (intent.hasExtra("refresh_rose_item")) {
                mItem = (Item) intent.getParcelableExtra("refresh_rose_item");
            }

            if (listenerRef != null) {
                ChannelController listen = listenerRef.get();
                if (listen != null) listen.onItemSelected(mItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
