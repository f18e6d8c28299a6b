/*
 * Fetches the ad configuration as XML from AdConfigManager's url with fixed platform, channel and
 * version parameters, and gives a parsed document to handleDocument. When url is empty, nothing
 * runs, not even onRequestFinished.
 */
package com.tencent.reading.tad.manager;

import android.text.TextUtils;

import com.tencent.reading.tad.utils.AdDownloadUtil;
import com.tencent.reading.tad.utils.AdUtils;

import org.w3c.dom.Document;

class AdConfig$1 implements Runnable {
    final AdConfigManager this$0;

    AdConfig$1(AdConfigManager adConfigManager) {
        this.this$0 = adConfigManager;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.this$0.url)) {
            StringBuilder sb = new StringBuilder(this.this$0.url);
            if (!this.this$0.url.endsWith("&")) {
                sb.append("&");
            }
            sb.append("&pf=aphone&chid=").append("2").append("&appversion=").append("150521");
            Document document = AdDownloadUtil.parseXml(AdUtils.buildRequestUrl(sb.toString()));
            if (document != null) {
                this.this$0.handleDocument(document);
            }
            // Called even when parsing returns null, so the manager learns that the fetch ended
            // either way.
            this.this$0.onRequestFinished();
        }
    }
}
