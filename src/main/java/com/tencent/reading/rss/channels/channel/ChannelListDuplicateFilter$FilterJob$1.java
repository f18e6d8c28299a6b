package com.tencent.reading.rss.channels.channel;

import android.widget.Toast;

import com.tencent.reading.system.Application;

/**
 * Shows a long-duration Toast with the ids text, using the application context.
 */
class ChannelListDuplicateFilter$FilterJob$1 implements Runnable {

    final String ids;

    final FilterJob filterJob;

    ChannelListDuplicateFilter$FilterJob$1(FilterJob filterJob, String str) {
        this.filterJob = filterJob;
        this.ids = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(Application.getInstance(), this.ids, 1).show();
    }
}
