/*
 * Weakly holds a feed adapter and updates it on rose-refresh broadcasts: a VoteListBase adapter
 * replaces the rose item, and any other adapter redraws all its rows. clear() drops the reference,
 * so later broadcasts do nothing.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.BaseDataAdapter;
import com.tencent.reading.ui.adapter.VoteListBase;

import java.lang.ref.WeakReference;

public class LiveStatusReceiver extends BroadcastReceiver {

    WeakReference<BaseDataAdapter> itemRef;

    /**
     * A channel-list adapter (the history and favourite lists) has no rose row to replace: its rows
     * are redrawn.
     */
    public LiveStatusReceiver(BaseDataAdapter item) {
        itemRef = new WeakReference<BaseDataAdapter>(item);
    }

    public void clear() {
        itemRef = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only refresh_rose_flag intents are handled; a null intent is ignored.
        if (intent == null || !"refresh_rose_flag".equals(intent.getAction())) return;

        try {
            Item mItem = null;
            // Without the extra, mItem stays null and refreshRoseItem receives null.
            if (intent.hasExtra("refresh_rose_item")) {
                mItem = intent.getParcelableExtra("refresh_rose_item");
            }

            if (itemRef != null) {
                BaseDataAdapter item = itemRef.get();
                // instanceof is false for null, so a collected adapter falls through to the null
                // check and nothing happens.
                if (item instanceof VoteListBase) ((VoteListBase) item).refreshRoseItem(mItem);
                else if (item != null) item.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
