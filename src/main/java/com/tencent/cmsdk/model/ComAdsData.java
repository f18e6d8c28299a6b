/*
 * Serializable container pairing one StAdsAdDataComm with one StAdsAdDataUI through plain getters
 * and setters. Either field is null until it is set.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

public class ComAdsData implements Serializable {
    /**
     * Changing this value stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 3032586548904335255L;

    private StAdsAdDataComm stAdsAdDataComm;
    private StAdsAdDataUI stAdsAdDataUI;

    public StAdsAdDataComm getStAdsAdDataComm() {
        return stAdsAdDataComm;
    }

    public StAdsAdDataUI getStAdsAdDataUI() {
        return stAdsAdDataUI;
    }

    public void setStAdsAdDataComm(StAdsAdDataComm stAdsAdDataComm) {
        this.stAdsAdDataComm = stAdsAdDataComm;
    }

    public void setStAdsAdDataUI(StAdsAdDataUI stAdsAdDataUI) {
        this.stAdsAdDataUI = stAdsAdDataUI;
    }

}
