/*
 * Forwards rose-refresh broadcasts to a channel-list listener that is held only weakly, so the
 * receiver does not keep the listener alive; after clear(), later broadcasts are ignored.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.controller.ChannelListContract;

import java.lang.ref.WeakReference;

public class ChannelStatusReceiver extends BroadcastReceiver {

    /**
     * Becomes null after clear(); onReceive checks both for that and for a listener that has been
     * collected.
     */
    WeakReference<ChannelListContract<?, ?, ?>> listenerRef;

    public ChannelStatusReceiver(ChannelListContract<?, ?, ?> listener) {
        listenerRef = new WeakReference<ChannelListContract<?, ?, ?>>(listener);
    }

    public void clear() {
        listenerRef = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only intents with action refresh_rose_flag are handled; a null intent is ignored.
        if (intent == null || !"refresh_rose_flag".equals(intent.getAction())) return;

        try {
            Item mItem = null;
            // Without the extra, null is passed to onItemChanged.
            if (intent.hasExtra("refresh_rose_item")) {
                mItem = (Item) intent.getParcelableExtra("refresh_rose_item");
            }

            if (listenerRef != null) {
                ChannelListContract<?, ?, ?> listen = listenerRef.get();
                if (listen != null) listen.onItemChanged(mItem);
            }
        } catch (Exception e) {
            // An exception from reading the parcel or from the listener is printed and swallowed.
            e.printStackTrace();
        }
    }
}
