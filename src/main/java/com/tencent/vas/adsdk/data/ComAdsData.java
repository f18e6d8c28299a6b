/*
 * Bundles one StAdsAdDataComm and one StAdsAdDataUI into a single Java-serializable holder; each
 * part is read and replaced on its own through its getter and setter, and reads null until set.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class ComAdsData implements Serializable{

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
