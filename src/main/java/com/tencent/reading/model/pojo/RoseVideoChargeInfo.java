/*
 * Carries the details of a paid video offer through Java serialization. The string getters pass
 * their fields through StringUtils2.nullToEmpty, except getAndroidOfferid, which returns the field
 * as stored and so can return null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseVideoChargeInfo implements Serializable {
    private static final long serialVersionUID = 2954757749825693259L;

    private String chargeId;

    private String title;

    private String buttonText;

    private String price;

    private String type;

    /**
     * This is a primitive long, so an instance that never had it set reports 0 rather than null.
     */
    private long endDate;

    private String androidOfferid;

    public String getChargeId() {
        return StringUtils2.nullToEmpty(chargeId);
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonText() {
        return StringUtils2.nullToEmpty(buttonText);
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPrice() {
        return StringUtils2.nullToEmpty(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return StringUtils2.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * Unlike the other string getters, this one does no null conversion; callers must handle null
     * themselves.
     */
    public String getAndroidOfferid() {
        return androidOfferid;
    }

    public void setAndroidOfferid(String androidOfferid) {
        this.androidOfferid = androidOfferid;
    }

}
