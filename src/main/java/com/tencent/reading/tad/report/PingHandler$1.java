/*
 * Restores ping events saved in the "com.tencent.reading.tad.ping" preferences and hands them back
 * to PingHandler. Each stored key is turned back into a PingEvent with its saved retry count and
 * status 2, then sent as message 5. The store is cleared afterwards.
 */
package com.tencent.reading.tad.report;

import android.content.SharedPreferences;
import android.os.Message;

import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.tad.utils.AdUtils;

import java.util.Map;

class PingHandler$1 implements Runnable {
    final PingHandler this$0;

    PingHandler$1(PingHandler pingHandler) {
        this.this$0 = pingHandler;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sp = AdUtils.context.getSharedPreferences("com.tencent.reading.tad.ping", 0);
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                // Keys that fromKey cannot turn into an event are skipped, but the clear below
                // still removes them.
                PingEvent ping = PingEvent.fromKey((String) entry.getKey());
                if (ping != null) {
                    // Values are written as ints by PingHandler$2; any other type throws, and the
                    // catch ends the loop without clearing the store.
                    ping.retryCount = ((Integer) entry.getValue()).intValue();
                    ping.status = 2;
                    Message.obtain(PingHandler.sInstance, 5, ping).sendToTarget();
                }
            }
            SharedPreferences.Editor edit = sp.edit();
            edit.clear();
            ChannelVersionPrefs.commit(edit);
        } catch (Exception e) {
        }
    }
}
