/*
 * Turns broadcasts into Handler messages. registerAction maps an action to a what code and adds
 * that action to the public intentFilter, which the caller uses when registering the receiver.
 * onReceive then sends a new message whose what is the code mapped to the broadcast's action.
 */
package com.tencent.reading.rss.channels.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageFilterBroadcastReceiver extends BroadcastReceiver {

    public final IntentFilter intentFilter;
    private final Handler handler;
    /**
     * A ConcurrentHashMap lets registerAction and onReceive touch the map from different threads.
     */
    private final Map<String, Integer> whatByAction;

    public MessageFilterBroadcastReceiver(Handler handler) {
        this.handler = handler;
        intentFilter = new IntentFilter();
        whatByAction = new ConcurrentHashMap<>();
    }

    /**
     * Empty or unregistered actions yield 0, the same code as any action registered with 0.
     */
    private int getWhat(String action) {
        if (TextUtils.isEmpty(action)) {
            return 0;
        } else {
            Integer what = whatByAction.get(action);
            if (what == null) {
                return 0;
            } else {
                return what;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or handler drops the broadcast; the message carries only what.
        if (intent != null && handler != null) {
            String action = intent.getAction();
            Message message = new Message();
            message.what = getWhat(action);
            handler.sendMessage(message);
        }
    }

    public final void registerAction(String action, int what) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // A repeated action only overwrites its code, so the filter holds each action once.
        if (!whatByAction.containsKey(action)) {
            intentFilter.addAction(action);
        }
        whatByAction.put(action, what);
    }

}
