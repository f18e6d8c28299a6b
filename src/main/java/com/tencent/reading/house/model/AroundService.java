/*
 * Serializable holder for one AroundService entry: id, name, lat, lng, info, type and distance,
 * all kept as strings. Setters store values exactly as given, including null. Every getter passes
 * its field through StringUtils2.nullToEmpty instead of returning it raw.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class AroundService implements Serializable {
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -2828298935885337096L;
    /**
     * distance is text with no unit attached here, so any numeric use needs parsing by the caller.
     */
    private String distance;
    private String id;
    private String info;
    /**
     * lat and lng are strings, so comparing or calculating with them needs parsing first.
     */
    private String lat;
    private String lng;
    private String name;
    private String type;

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

    public void setInfo(String info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getInfo() {
        return StringUtils2.nullToEmpty(this.info);
    }

    public String getType() {
        return StringUtils2.nullToEmpty(this.type);
    }

    public String getDistance() {
        return StringUtils2.nullToEmpty(this.distance);
    }
}
