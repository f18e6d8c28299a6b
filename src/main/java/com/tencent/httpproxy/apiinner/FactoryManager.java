/*
 * Hands out play managers: each synchronized call builds and returns a new
 * DownloadFacadeOnlyGetUrl, never a shared instance.
 */
package com.tencent.httpproxy.apiinner;

import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;

public class FactoryManager {

    public static final int JAVA_DW_LIB = 0x0003;

    public synchronized static IPlayManager getPlayManager() {
        return new DownloadFacadeOnlyGetUrl();
    }
}
