package com.tencent.qimei.fingerprint;

import android.webkit.JavascriptInterface;

/**
 * The bridge that the fingerprint page's script reaches as window.JSInterface: the script hands its
 * result over, and the loader's thread waits for it (at most WaitLock's 30 seconds).
 */
public class FingerprintProvider {
    public final String source;
    public volatile QueryResult result;
    private final WaitLock waitLock = new WaitLock();

    public FingerprintProvider(String source) {
        this.source = source;
    }

    @JavascriptInterface
    public void setResult(String id, String token, String signature, String timestamp) {
        result = new QueryResult(id, token, signature, timestamp);
        waitLock.wake();
    }

    /**
     * Returns at once when the result is already there, else when it comes or the wait times out.
     */
    public void waitForResult() {
        if (result == null) {
            waitLock.await();
        }
    }
}
