/*
 * Serializable record of one video-live entry with a cid, title, begin time, price text and two
 * integer type codes. String getters route through StringUtils2.nullToEmpty, and setters store
 * values unchanged.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class MyVideoLivesItem implements Serializable {
    private static final long serialVersionUID = 5072884682271572502L;
    public String begin_time;
    public String cid;
    /**
     * Both int codes default to 0 when never set, and their getters return them raw.
     */
    public int order_type;
    public int pay_type;
    /**
     * The price is stored as text, not a number, so any arithmetic needs parsing by the caller.
     */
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

    public String getSingle_price() {
        return StringUtils2.nullToEmpty(this.single_price);
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
