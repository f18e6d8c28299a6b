/*
 * Saves a list of unsent ping events into the same preferences file that PingHandler$1 reads back.
 * Each entry is keyed by the event's toString, with its retry count as the value.
 */
package com.tencent.reading.tad.report;

import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.tad.utils.AdUtils;

import java.util.ArrayList;
import java.util.Iterator;

class PingHandler$2 implements Runnable {
    final PingHandler this$0;
    final ArrayList val$left;

    PingHandler$2(PingHandler pingHandler, ArrayList arrayList) {
        this.this$0 = pingHandler;
        this.val$left = arrayList;
    }

    @Override
    public void run() {
        SharedPreferences.Editor edit = AdUtils.context.getSharedPreferences("com.tencent.reading.tad.ping", 0).edit();
        Iterator it = this.val$left.iterator();
        while (it.hasNext()) {
            PingEvent p = (PingEvent) it.next();
            // Null entries are skipped; events with equal toString keys overwrite each other, and
            // the last retry count is kept.
            if (p != null) {
                edit.putInt(p.toString(), p.retryCount);
            }
        }
        ChannelVersionPrefs.commit(edit);
    }
}
