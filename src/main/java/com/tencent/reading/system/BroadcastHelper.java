/*
 * Wraps receiver registration and sending broadcasts so that failures are printed instead of
 * thrown, and announces that an article was read. A read notice goes out in two forms: an event on
 * the shared EventBus, and a permission-guarded broadcast sent from the application context that
 * carries the item id.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.reading.config.Constants;
import com.tencent.reading.config.IntentHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.event.EventBus;

public class BroadcastHelper {
    public static void unregisterSafely(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerSafely(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendBroadcastSafely(Context context, Intent intent) {
        try {
            // Only receivers holding Constants.permissionAction get this broadcast.
            context.sendBroadcast(intent, Constants.permissionAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id sent is the item's read-history id for that channel, not necessarily its raw id, and
     * a null item sends nothing.
     */
    public static void sendReadBroadcastForItem(Intent data, String channel, Item item) {
        if (item == null) {
            return;
        }
        sendReadBroadcast(data, channel, ArticleUtils.getReadHistoryId(item, channel));
    }

    public static void sendReadBroadcast(Intent data, String channel, String itemId) {
        Intent intent = new Intent();
        // An action supplied by the caller's intent wins; otherwise the name is built per channel,
        // e.g. channel "news" gives "news_had_read_broadcastnews".
        String broadCastName = IntentHelper.getListItemReadExtra(data);
        if (broadCastName == null) {
            broadCastName = "news_had_read_broadcast" + channel;
        }
        intent.setAction(broadCastName);
        EventBus.getInstance().post(new StringPairEvent(channel, itemId));
        Bundle b = new Bundle();
        b.putString("news_id", itemId);
        intent.putExtras(b);
        sendBroadcastSafely(AppGlobals.getApplication(), intent);
    }
}
