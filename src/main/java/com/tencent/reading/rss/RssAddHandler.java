package com.tencent.reading.rss;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The add screen's main-thread handler: message 0 shows the cached category list while the
 * server's answer is awaited (or the list just initialised from it), message 1 the list after it
 * was updated.
 */
public class RssAddHandler extends Handler {

    private final RssAddBaseActivity activity;

    public RssAddHandler(RssAddBaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
                if (!activity.isFinishing()) {
                    activity.showList();
                }
                break;
            default:
                break;
        }
    }
}
