/*
 * A Runnable that downloads an ad image by URL unless the cache already has it, then saves the
 * stream to the cache. It reports the request to an AdHttpMonitor tagged "im".
 */
package com.tencent.reading.tad.cache;

import com.tencent.reading.tad.http.AdHttpMonitor;
import com.tencent.reading.tad.utils.AdDownloadUtil;

import java.io.InputStream;

public class AdImageFetchable implements Runnable {
    private String url;

    public AdImageFetchable(String str) {
        this.url = str;
    }

    public void run() {
        // A cached URL returns at once, with no monitor events and no download.
        if (!AdImageCache.isCached(this.url)) {
            AdHttpMonitor adHttpMonitor = new AdHttpMonitor("im");
            if (adHttpMonitor != null) {
                adHttpMonitor.start();
            }
            InputStream download = AdDownloadUtil.download(this.url);
            if (download != null) {
                if (adHttpMonitor != null) {
                    // Success is recorded as soon as a stream arrives, before the save runs.
                    adHttpMonitor.onSuccess();
                }
                AdImageCache.save(download, this.url);
            } else if (adHttpMonitor != null) {
                // A null stream is the only case reported as a failure, and nothing is saved.
                adHttpMonitor.onFailure();
            }
        }
    }
}
