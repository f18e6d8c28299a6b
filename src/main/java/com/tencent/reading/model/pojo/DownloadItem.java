/*
 * Pairs an audio request with a weakly held response callback, so a queued item does not keep the
 * callback alive. Equality and hashing depend only on the request, so items with equal requests
 * and different callbacks match in sets and maps.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.command.AudioRequest;
import com.tencent.reading.command.ResponseCallback;

import java.lang.ref.WeakReference;

/**
 * 排队下载的一个音频请求及其回调。同一请求的两项视为相同。
 */
public class DownloadItem {

    private final AudioRequest request;
    /**
     * The referent may be collected at any time, so get() can return null.
     */
    private final WeakReference<ResponseCallback> responseRef;

    public DownloadItem(AudioRequest request, WeakReference<ResponseCallback> responseRef) {
        this.request = request;
        this.responseRef = responseRef;
    }

    public AudioRequest getRequest() {
        return request;
    }

    public WeakReference<ResponseCallback> getResponseRef() {
        return responseRef;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadItem)) {
            return false;
        }
        DownloadItem other = (DownloadItem) o;
        // Two items whose requests are both null count as equal.
        return request == null ? other.request == null : request.equals(other.request);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the request, with null hashing to 0.
        return request == null ? 0 : request.hashCode();
    }
}
