/*
 * Mutable holder for a single on/off request option, off by default.
 */
package com.tencent.reading.kkvideo.detail.small.compiation.params;

public class RequestFlags {
    public boolean enabled = false;
}
