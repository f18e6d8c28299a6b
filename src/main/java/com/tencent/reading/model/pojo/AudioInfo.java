/*
 * Pairs an HTTP request with a weakly held response, and treats two instances as equal when their
 * requests have equal URLs and equal params. The response plays no part in equality.
 */
package com.tencent.reading.model.pojo;

import com.tencent.renews.network.http.common.HttpRequest;
import com.tencent.renews.network.http.common.HttpResponse;

import java.lang.ref.WeakReference;

public class AudioInfo {
    private HttpRequest request;
    /**
     * The referent may be cleared by the garbage collector once nothing else holds it, so callers
     * must check get() for null.
     */
    private WeakReference<HttpResponse> response;

    public AudioInfo(HttpRequest request, WeakReference<HttpResponse> response) {
        this.request = request;
        this.response = response;
    }

    public HttpRequest getRequest() {
        return this.request;
    }

    public void setRequest(HttpRequest request) {
        this.request = request;
    }

    public WeakReference<HttpResponse> getResponse() {
        return this.response;
    }

    public void setResponse(WeakReference<HttpResponse> response) {
        this.response = response;
    }

    /**
     * Dereferences request, its URL and its params on both objects, so each must be non-null. Two
     * instances with different responses but the same URL and params are equal.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return (obj == null || !(obj instanceof AudioInfo)) ? false : ((AudioInfo) obj).request.getUrl().equals(this.request.getUrl()) && ((AudioInfo) obj).request.getParams().equals(this.request.getParams());
    }
}
