/*
 * Carries an industry's numeric ID and name in a serializable bean. The setters store values
 * unchecked, so an unset ID reads as 0 and an unset name as null.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class StAdsIndustry implements Serializable {
    private static final long serialVersionUID = 2747576982602404258L;
    private int iIndustryID;

    private String sIndustryName;
    public int getIIndustryID() {
        return this.iIndustryID;
    }
    public String getSIndustryName() {
        return this.sIndustryName;
    }
    public void setIIndustryID(int iIndustryID) {
        this.iIndustryID = iIndustryID;
    }
    public void setSIndustryName(String sIndustryName) {
        this.sIndustryName = sIndustryName;
    }
}
