/*
 * Pairs a LeftAd and a RightAd in one serializable object; either side stays null until its setter
 * is called, so readers must check both.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class PkAdsData implements Serializable{

    private static final long serialVersionUID = -4073056890936631848L;
    private LeftAd left_ad;
    private RightAd right_ad;

    public LeftAd getLeft_ad() {
        return left_ad;
    }

    public RightAd getRight_ad() {
        return right_ad;
    }

    public void setLeft_ad(LeftAd left_ad) {
        this.left_ad = left_ad;
    }

    public void setRight_ad(RightAd right_ad) {
        this.right_ad = right_ad;
    }
}
