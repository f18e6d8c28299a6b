/*
 * Pairs a downloading image's type with its HTTP request and a weakly held result. Two instances
 * count as equal when their types are the same reference and their request URLs are equal strings;
 * the response plays no part in equality.
 */
package com.tencent.reading.model.pojo;

import com.tencent.renews.network.http.request.HttpRequest2;

import java.lang.ref.WeakReference;

/**
 * 下载中的图片类型、请求及结果的封装
 */
public class ImageInfo {
    private ImageType imageType;  // 图片类型
    private HttpRequest2 request;     // 以及相应的请求和结果
    /**
     * The weak reference lets the garbage collector reclaim the result, so callers must check
     * get() for null.
     */
    private WeakReference<Object> response;

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public HttpRequest2 getRequest() {
        return request;
    }

    public void setRequest(HttpRequest2 request) {
        this.request = request;
    }

    public WeakReference<Object> getResponse() {
        return response;
    }

    public void setResponse(WeakReference<Object> response) {
        this.response = response;
    }

    public ImageInfo(ImageType imageType, HttpRequest2 request, WeakReference<Object> response) {
        this.imageType = imageType;
        this.request = request;
        this.response = response;
    }

    @Override
    public boolean equals(Object another) {
        if (null == another) {
            return false;
        }
        if (!(another instanceof ImageInfo)) {
            return false;
        }
        // Both requests are dereferenced here, so each must be set before equals is called; the
        // types are compared with ==.
        return (((ImageInfo) another).getImageType() == this.imageType
                && ((ImageInfo) another).request.getUrl()
                .equals(this.request.getUrl()));
    }
}
