/*
 * Holds a position (x, y), a size (w, h) and an id as a serializable value.
 */
package com.tencent.reading.module.rad.jsapi;

import java.io.Serializable;

public class JsAdPosInfo implements Serializable {
    public String id;

    public int x;

    public int y;

    /**
     * Equality checks only x and y, so id, w and h are ignored, and hashCode matches by using only
     * x and y: x=2, y=5 gives 67.
     */
    public boolean equals(Object obj) {
        if (obj instanceof JsAdPosInfo) {
            JsAdPosInfo other = (JsAdPosInfo) obj;
            if (other.x == this.x && other.y == this.y) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        return (this.x * 31) + this.y;
    }

    public String toString() {
        return "JsAdPosInfo{x=" + this.x + ", y=" + this.y + ", w=" + this.w + ", h=" + this.h + ", id='" + this.id + "'}";
    }

    public int w;

    public int h;
}
