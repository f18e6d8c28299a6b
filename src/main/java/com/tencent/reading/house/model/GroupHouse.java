/*
 * Serializable record for one GroupHouse, made up entirely of string fields that the setters store
 * as given. Every getter except getMurl passes its field through StringUtils2.nullToEmpty. getMurl
 * is therefore the only getter that returns the raw field, and it returns null when murl was never
 * set.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class GroupHouse implements Serializable {
    private static final long serialVersionUID = -877430163506734825L;
    /**
     * faroundhighprice and faroundlowprice are strings, so they must be parsed before they are
     * compared; plain string comparison orders "90" after "100".
     */
    private String faroundhighprice;
    private String faroundlowprice;
    private String fcover;
    private String id;
    /**
     * Coordinates stay as text here; no parsing or range check happens in this class.
     */
    private String lat;
    private String lng;
    private String murl;
    private String name;
    /**
     * The price arrives as three separate strings, and no method in this class combines them into
     * one display value.
     */
    private String price_pre;
    private String price_unit;
    private String price_value;
    /**
     * sellstatus is free text here; no set of allowed values is checked.
     */
    private String sellstatus;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setFcover(String fcover) {
        this.fcover = fcover;
    }

    public void setFaroundhighprice(String faroundhighprice) {
        this.faroundhighprice = faroundhighprice;
    }

    public void setFaroundlowprice(String faroundlowprice) {
        this.faroundlowprice = faroundlowprice;
    }

    public void setSellstatus(String sellstatus) {
        this.sellstatus = sellstatus;
    }

    public void setPrice_pre(String price_pre) {
        this.price_pre = price_pre;
    }

    public void setPrice_value(String price_value) {
        this.price_value = price_value;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public String getName() {
        return StringUtils2.nullToEmpty(this.name);
    }

    public String getLat() {
        return StringUtils2.nullToEmpty(this.lat);
    }

    public String getLng() {
        return StringUtils2.nullToEmpty(this.lng);
    }

    public String getFcover() {
        return StringUtils2.nullToEmpty(this.fcover);
    }

    public String getFaroundhighprice() {
        return StringUtils2.nullToEmpty(this.faroundhighprice);
    }

    public String getFaroundlowprice() {
        return StringUtils2.nullToEmpty(this.faroundlowprice);
    }

    public String getSellstatus() {
        return StringUtils2.nullToEmpty(this.sellstatus);
    }

    public String getPrice_pre() {
        return StringUtils2.nullToEmpty(this.price_pre);
    }

    public String getPrice_value() {
        return StringUtils2.nullToEmpty(this.price_value);
    }

    public String getPrice_unit() {
        return StringUtils2.nullToEmpty(this.price_unit);
    }

    public String getMurl() {
        // Unlike the other getters, this returns the field unfiltered, so it can be null.
        return this.murl;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }
}
