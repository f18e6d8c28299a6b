/*
 * Plain holder of one region's position and size as four floats, each with a getter and setter.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 全屏图上的一块区域
 */
public class FullScreenLinkPicRect implements Serializable {
    private static final long serialVersionUID = 6211788142113L;

    /**
     * No check is made on these values, so zero or negative sizes are kept as given. The unit is
     * whatever the sender uses.
     */
    public float x;
    public float y;
    public float width;
    public float height;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
