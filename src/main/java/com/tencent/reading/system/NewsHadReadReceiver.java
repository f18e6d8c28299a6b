/*
 * Receiver for read-news broadcasts whose action is news_had_read_broadcast followed by the suffix
 * given at construction, so separate instances can listen on separate actions. It records the news
 * id as read in NewsReadPrefs, then tells the optional listener.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.shareprefrence.NewsReadPrefs;

public class NewsHadReadReceiver extends BroadcastReceiver {

    private String newsSuffix;

    private NewsReadListener listener;

    public NewsHadReadReceiver(String suffix, NewsReadListener listener) {
        newsSuffix = suffix;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Example: with suffix "_detail", only news_had_read_broadcast_detail matches; a null
            // suffix makes the expected action end in the text null.
            if (intent.getAction().equals("news_had_read_broadcast" + newsSuffix)) {
                Bundle args = intent.getExtras();
                String newsId = args.getString("news_id");
                // An empty or missing id stops here, so nothing is marked and the listener is not
                // called.
                if (TextUtils.isEmpty(newsId)) {
                    return;
                }

                NewsReadPrefs.markRead(newsId);

                if (listener != null) {
                    listener.onNewsHadRead(newsId);
                }
            }
        } catch (Throwable t) {
            // Any Throwable, including the one from an intent with no extras bundle, is logged
            // through UploadLogManager instead of propagating.
            UploadLogManager.error("NewsHadReadReceiver", "--", t);
        }
    }

    public interface NewsReadListener {
        void onNewsHadRead(String newsId);
    }
}
