/*
 * Serializable record of a city and the location data attached to it: ids, names, administrative
 * code, coordinates, business areas and an action timestamp. Most String getters pass their field
 * through StringUtils2.nullToEmpty, but getProvinceid, getProvincename and getShowName return the
 * raw field, which can be null. equals identifies two cities by cityid when both have one and
 * otherwise by adCode, and hashCode is kept constant to stay consistent with that rule.
 */
package com.tencent.reading.house.model;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class City implements Serializable {
    /**
     * An explicit serial version keeps deserialization from depending on a compiler-computed one.
     */
    private static final long serialVersionUID = 368799247385737832L;
    public String adCode;
    /**
     * Can be null here; getBusiArea replaces null with an empty array on first read.
     */
    public BusiIoInfo[] busiArea; // 商圈

    /**
     * The center coordinates are held as Strings, separately from the double lat and lon fields.
     */
    public String center_x;
    public String center_y;

    public String channel;
    public String cityalias;
    public String cityid;
    public String cityname;
    public String citypinyin;
    public String indexStr;
    public int isProvince;
    public double lat;
    public String loc_accuracy;

    public String loc_addr;
    public String loc_catalog;
    public String loc_name;
    public String loc_street;
    public String loc_streetNo;

    public String loc_uid;
    /**
     * 定位结果
     */
    public String localtion;

    public double lon;
    public String showName;
    public String provinceid;
    public String provincename;
    /**
     * Read and written through getTimeMillis and setTimeMillis rather than accessors named after
     * the field.
     */
    public long actionTime;

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same instance is always equal to itself without comparing fields.
        if (o == this) { // 自反性
            return true;
        }

        if (o != null && o instanceof City) {
            // 检查其成员变量
            City city2 = (City) o;
            String x, y;
            // cityid is used only when both sides have a non-empty one; if either lacks it, both
            // adCodes are compared instead. For example, A with cityid "c1" and adCode "a9"
            // against B with an empty cityid and adCode "a9" compares "a9" to "a9" and returns
            // true.
            if (!TextUtils.isEmpty(city2.getCityid()) && !TextUtils.isEmpty(this.getCityid())) { // 用id比较
                x = city2.getCityid();
                y = this.getCityid();
            } else {
                // 用行政编码比较
                x = city2.getAdCode();
                y = this.getAdCode();
            }
            // The compared values come from getters, not raw fields, so a null field is first
            // passed through StringUtils2.nullToEmpty.
            return x.equals(y);

        }
        // Reached for null and for any object that is not a City.
        return false;
    }

    /**
     * equals may match two cities by cityid or by adCode depending on which fields are present,
     * so no hash built from those fields agrees with it; a constant keeps equal cities together.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public String getAdCode() {
        return StringUtils2.nullToEmpty(adCode);
    }

    /**
     * Lazily swaps a null field for an empty array and stores it, so repeated reads return the
     * same array until setBusiArea replaces it.
     */
    public BusiIoInfo[] getBusiArea() {
        if (busiArea == null) {
            busiArea = new BusiIoInfo[0];
        }
        return busiArea;
    }

    public String getCenter_x() {
        return StringUtils2.nullToEmpty(center_x);
    }

    public String getCenter_y() {
        return StringUtils2.nullToEmpty(center_y);
    }

    public String getChannel() {
        return StringUtils2.nullToEmpty(channel);
    }

    public String getCityalias() {
        return StringUtils2.nullToEmpty(cityalias);
    }

    public String getCityid() {
        return StringUtils2.nullToEmpty(cityid);
    }

    public String getCityname() {
        return StringUtils2.nullToEmpty(this.cityname);
    }

    public String getCitypinyin() {
        return StringUtils2.nullToEmpty(citypinyin);
    }

    public String getIndexStr() {
        return StringUtils2.nullToEmpty(indexStr);
    }

    public int getIsProvince() {
        return isProvince;
    }

    public double getLat() {
        return lat;
    }

    public String getLocAccuracy() {
        return StringUtils2.nullToEmpty(loc_accuracy);
    }

    public String getLocAddr() {
        return StringUtils2.nullToEmpty(loc_addr);
    }

    public String getLocCatalog() {
        return StringUtils2.nullToEmpty(loc_catalog);
    }

    public String getLocName() {
        return StringUtils2.nullToEmpty(loc_name);
    }

    public String getLocStreet() {
        return StringUtils2.nullToEmpty(loc_street);
    }

    public String getLocUid() {
        return StringUtils2.nullToEmpty(loc_uid);
    }

    public String getLocaltion() {
        return StringUtils2.nullToEmpty(localtion);
    }

    public String getLocstreetNo() {
        return StringUtils2.nullToEmpty(loc_streetNo);
    }

    public double getLon() {
        return lon;
    }

    /**
     * Unlike most getters here, this returns the field unchanged and may yield null.
     */
    public String getProvinceid() {
        return provinceid;
    }

    /**
     * Returns the raw field, which may be null.
     */
    public String getProvincename() {
        return provincename;
    }

    /**
     * Returns the raw field, which may be null.
     */
    public String getShowName() {
        return showName;
    }

    /**
     * Exposes the actionTime field under a time-in-milliseconds name.
     */
    public long getTimeMillis() {
        return actionTime;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /**
     * Storing null here is allowed; the next getBusiArea call turns it into an empty array.
     */
    public void setBusiArea(BusiIoInfo[] busiArea) {
        this.busiArea = busiArea;
    }

    public void setCenter_x(String center_x) {
        this.center_x = center_x;
    }

    public void setCenter_y(String center_y) {
        this.center_y = center_y;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCityalias(String cityalias) {
        this.cityalias = cityalias;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCitypinyin(String citypinyin) {
        this.citypinyin = citypinyin;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    public void setIsProvince(int isProvince) {
        this.isProvince = isProvince;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocAccuracy(String loc_accuracy) {
        this.loc_accuracy = loc_accuracy;
    }

    public void setLocAddr(String loc_addr) {
        this.loc_addr = loc_addr;
    }

    public void setLocCatalog(String loc_catalog) {
        this.loc_catalog = loc_catalog;
    }

    public void setLocName(String loc_name) {
        this.loc_name = loc_name;
    }

    public void setLocStreet(String loc_street) {
        this.loc_street = loc_street;
    }

    public void setLocStreetNo(String loc_streetNo) {
        this.loc_streetNo = loc_streetNo;
    }

    public void setLocUid(String loc_uid) {
        this.loc_uid = loc_uid;
    }

    public void setLocaltion(String localtion) {
        this.localtion = localtion;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * Writes actionTime, the same field getTimeMillis reads.
     */
    public void setTimeMillis(long timeMillis) {
        this.actionTime = timeMillis;
    }
}
