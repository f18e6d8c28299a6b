/*
 * Holds one picture's source address and integer size, each with a getter and setter. getOrigUrl
 * passes the address through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 微博样式条目里一张图的原图地址与尺寸
 */
public class ImageSlideItem implements Serializable {
    private static final long serialVersionUID = 512171952298L;

    public String origUrl;
    /**
     * width and height stay 0 when unset, so callers that compute an aspect ratio must guard
     * against dividing by zero.
     */
    public int width;
    public int height;

    public String getOrigUrl() {
        return StringUtils2.nullToEmpty(origUrl);
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
