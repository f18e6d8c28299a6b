/*
 * Implements the shadow service interface by passing both calls unchanged to the ShadowManager
 * singleton.
 */
package com.tencent.reading.http;

public class ShadowManagerService implements IShadowManagerService {

    @Override
    public String getRsn() {
        return ShadowManager.getInstance().getRsnKey();
    }

    @Override
    public void reportAdReportError(String url, Throwable error) {
        ShadowManager.getInstance().reportException(url, error);
    }

}
