/*
 * Describes one point of interest returned by a map search: address, category, city, province and
 * region names with their ids, distance, popularity, coordinates and a uid. All fields are public,
 * so Gson or other code can fill them directly, while the string getters wrap their fields with
 * StringUtils2.nullToEmpty. Latitude and longitude are primitive doubles that default to 0.0 when
 * absent.
 */
package com.tencent.reading.model.pojo.map;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class MapPoiItem implements Serializable {
    private static final long serialVersionUID = 3503436754106804237L;
    /**
     * Being public, these fields can be read raw, bypassing the nullToEmpty wrapping that the
     * getters apply.
     */
    public String addr;
    public String catalog;
    public String catalogid;
    public String city;
    public String cityid;
    public String dianping_id;
    /**
     * Distance and popularity are kept as strings, so sorting or comparing them numerically needs
     * a parse first.
     */
    public String dist;
    public String hotvalue;
    /**
     * A primitive double cannot be null, so a missing coordinate reads as 0.0 and cannot be told
     * apart from a real zero value.
     */
    public double latitude;
    public double longitude;
    public String name;
    public String province;
    public String region;
    public String uid;

    /**
     * Every String getter here returns its field through nullToEmpty, while the two coordinate
     * getters return the stored double unchanged.
     */
    public String getAddr() {
        return StringUtils2.nullToEmpty(this.addr);
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCatalog() {
        return StringUtils2.nullToEmpty(this.catalog);
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getCatalogid() {
        return StringUtils2.nullToEmpty(this.catalogid);
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public String getCity() {
        return StringUtils2.nullToEmpty(this.city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return StringUtils2.nullToEmpty(this.cityid);
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getDianping_id() {
        return StringUtils2.nullToEmpty(this.dianping_id);
    }

    public void setDianping_id(String dianping_id) {
        this.dianping_id = dianping_id;
    }

    public String getDist() {
        return StringUtils2.nullToEmpty(this.dist);
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getHotvalue() {
        return StringUtils2.nullToEmpty(this.hotvalue);
    }

    public void setHotvalue(String hotvalue) {
        this.hotvalue = hotvalue;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return StringUtils2.nullToEmpty(this.name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return StringUtils2.nullToEmpty(this.province);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegion() {
        return StringUtils2.nullToEmpty(this.region);
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUid() {
        return StringUtils2.nullToEmpty(this.uid);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
