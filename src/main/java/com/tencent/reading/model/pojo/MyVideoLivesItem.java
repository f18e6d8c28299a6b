package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * Live video entry with snake_case fields. String getters turn null into "", while order_type and
 * pay_type are plain ints that read 0 when never set.
 */
public class MyVideoLivesItem implements Serializable {
    private static final long serialVersionUID = 5072884682271572502L;
    public String begin_time;
    public String cid;
    public int order_type;
    public int pay_type;
    public String single_price;
    public String title;

    public String getBegin_time() {
        return StringUtils2.nullToEmpty(this.begin_time);
    }

    public String getCid() {
        return StringUtils2.nullToEmpty(this.cid);
    }

    public int getOrder_type() {
        return this.order_type;
    }

    public int getPay_type() {
        return this.pay_type;
    }

    /**
     * The price is kept as a string, so callers that need a number must parse it.
     */
    public String getSingle_price() {
        return StringUtils2.nullToEmpty(this.single_price);
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public void setBegin_time(String str) {
        this.begin_time = str;
    }

    public void setCid(String str) {
        this.cid = str;
    }

    public void setOrder_type(int i) {
        this.order_type = i;
    }

    public void setPay_type(int i) {
        this.pay_type = i;
    }

    public void setSingle_price(String str) {
        this.single_price = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }
}
