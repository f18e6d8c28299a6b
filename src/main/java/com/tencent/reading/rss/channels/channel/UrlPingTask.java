/*
 * A Runnable that requests each URL in order through HttpUrlGetEngine, with gzip on, no auth and a
 * q-guid header when a guid is available; empty URLs are skipped.
 */
package com.tencent.reading.rss.channels.channel;

import android.text.TextUtils;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.renews.network.http.network.HttpUrlGetEngine;
import com.tencent.renews.network.http.request.SignedRequest;

/**
 * 频道请求网址ping
 */
public class UrlPingTask implements Runnable {

    /**
     * The array is kept as passed and read only when run executes.
     */
    private final String[] urls;

    public UrlPingTask(String[] urls) {
        this.urls = urls;
    }

    private void pingUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SignedRequest request = new SignedRequest();
        String guid = GuidManager.getInstance().getGuidString();
        if (!TextUtils.isEmpty(guid)) {
            request.addHeadParams("q-guid", guid);
        }
        request.gzip = true;
        request.needAuth = false;
        request.setUrl(url);
        HttpUrlGetEngine requestHandle = new HttpUrlGetEngine(request);
        // Exceptions are swallowed so one failed URL does not stop the rest.
        try {
            requestHandle.execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        if (urls == null || urls.length == 0) {
            return;
        }
        for (String url : urls) {
            pingUrl(url);
        }
    }
}
