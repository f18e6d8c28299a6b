/*
 * Turns broadcast intents into Handler messages. Each received action is mapped to a what code,
 * and the message is sent to the handler given at construction.
 */
package com.tencent.reading.rss.channels.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class CityChangeBroadcastReceiver extends BroadcastReceiver {
    Handler handler;

    public CityChangeBroadcastReceiver(Handler handler2) {
        this.handler = handler2;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null handler drops the broadcast and sends no message.
        if (intent != null && this.handler != null) {
            Message message = new Message();
            String action = intent.getAction();
            // Codes are 1 for a city change, 2 for a newly located city, 3 for
            // "news_channel_new_load", and 0 for any other action, including a null one.
            if ("com.tencent.reading.house.action.CITY_CHANGE".equals(action)) {
                message.what = 1;
            } else if ("com.tencent.reading.house.action.CITY_NEW_LOCATED".equals(action)) {
                message.what = 2;
            } else if ("news_channel_new_load".equals(action)) {
                message.what = 3;
            } else {
                message.what = 0;
            }
            this.handler.sendMessage(message);
        }
    }
}
