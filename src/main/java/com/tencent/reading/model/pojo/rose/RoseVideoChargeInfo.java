package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 视频直播收费信息
 */
public class RoseVideoChargeInfo implements Serializable {
    /**
     * Unlike the other classes this constant is public. Its value still decides whether old
     * serialized data can be read back.
     */
    public static final long serialVersionUID = 2954757749825693259L;

    public String androidOfferid;
    public String buttonText;
    public String chargeId;
    /**
     * This is a primitive, so it is 0 when never set. No unit or time zone is fixed here.
     */
    public long endDate;
    public String price;
    public String title;
    public String type;

    /**
     * This returns the raw field and may be null. The other string getters here return
     * StringUtils2.nullToEmpty of their field.
     */
    public String getAndroidOfferid() {
        return androidOfferid;
    }

    /**
     * @return the buttonText
     */
    public String getButtonText() {
        return StringUtils2.nullToEmpty(buttonText);
    }

    /**
     * @return the chargeId
     */
    public String getChargeId() {
        return StringUtils2.nullToEmpty(chargeId);
    }

    public long getEndDate() {
        return endDate;
    }

    /**
     * @return the price
     */
    public String getPrice() {
        return StringUtils2.nullToEmpty(price);
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    /**
     * @return the type
     */
    public String getType() {
        return StringUtils2.nullToEmpty(type);
    }

    public void setAndroidOfferid(String androidOfferid) {
        this.androidOfferid = androidOfferid;
    }

    /**
     * @param buttonText the buttonText to set
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * @param chargeId the chargeId to set
     */
    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

}
