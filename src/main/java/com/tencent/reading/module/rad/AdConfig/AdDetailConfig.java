/*
 * Holds two integer switches, adEnable and jsEnable; each reads as on only when exactly 1, so 0 or
 * any other value means off.
 */
package com.tencent.reading.module.rad.AdConfig;

import java.io.Serializable;

public class AdDetailConfig implements Serializable {
    private static final long serialVersionUID = 7948612491028363043L;

    public int adEnable;
    public int jsEnable;

    public boolean isAdEnable() {
        return adEnable == 1;
    }

    public boolean isJsEnable() {
        return jsEnable == 1;
    }

}
