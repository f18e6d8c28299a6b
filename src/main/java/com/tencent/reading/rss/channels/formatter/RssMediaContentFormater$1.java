/*
 * Saves a RssCatListItem to disk with CacheUtils.saveObject. The file path joins the RSS cache
 * directory, the channel id, the formater's cache key and the suffix "header".
 */
package com.tencent.reading.rss.channels.formatter;

import com.tencent.reading.common.AppConfig;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.CacheUtils;

import java.io.File;

class RssMediaContentFormater$1 implements Runnable {

    final RssCatListItem item;

    final RssMediaContentFormater formater;

    RssMediaContentFormater$1(RssMediaContentFormater formater, RssCatListItem rssCatListItem) {
        this.formater = formater;
        this.item = rssCatListItem;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Failures while building the path or writing the file are only printed, so the caller is
        // never told that the save did not happen.
        try {
            CacheUtils.saveObject(new File(AppConfig.RSS_CACHE_DIR + this.formater.channel.getChlid() + this.formater.cacheKey + "header"), this.item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
