/*
 * Holds exposure-tracking thresholds for an ad URL, with the duration stored in milliseconds and a
 * fixed cover rate.
 */
package com.tencent.adtracking.tracking;

import java.io.Serializable;

public class ViewAbilityStats implements Serializable {
    private static final long serialVersionUID = 1L;

    private int urlExposeDuration;
    private float urlShowCoverRate;

    // setters
    public void setURLExposeDuration(String urlExposeDuration) {
        // The input is seconds as text, so "3" becomes 3000. A null or non-numeric string throws
        // NumberFormatException.
        this.urlExposeDuration = Integer.valueOf(urlExposeDuration) * 1000;//单位毫秒
    }

    public void setURLShowCoverRate(String urlShowCoverRate) {
        this.urlShowCoverRate = 0.50f;//默认0.50, 未使用urlShowCoverRate
    }

    // getters
    public int getURLExposeDuration() {
        return urlExposeDuration;
    }

    public float getURLShowCoverRate() {
        return urlShowCoverRate;
    }
}
