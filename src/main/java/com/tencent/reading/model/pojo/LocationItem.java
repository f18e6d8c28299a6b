/*
 * Stores a place as strings: name, address, distance, and latitude and longitude kept as text.
 * Numeric getters parse the coordinate strings and fall back to 0.0, the address and name getters
 * drop any value containing Unknown and write the cleaned value back, and isAvailable combines
 * both to decide whether the place has any usable content. It can be copied, reset, parcelled,
 * Java-serialized or turned into JSON with fastjson.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * Description: 地理位置
 */
public class LocationItem implements Parcelable, Serializable {
    public static final Parcelable.Creator<LocationItem> CREATOR = new Parcelable.Creator<LocationItem>() {
        @Override
        public LocationItem createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public LocationItem[] newArray(int i) {
            return createArray(i);
        }

        public LocationItem parseParcel(Parcel parcel) {
            return new LocationItem(parcel);
        }

        public LocationItem[] createArray(int i) {
            return new LocationItem[i];
        }
    };
    private static final long serialVersionUID = 5362585089917371L;

    /**
     * address         具体地址
     * distince        距离
     * lat            纬度
     * lng            经度
     * locationname    地址名称
     */
    public String address;
    public String distince;
    public String lat;
    public String lng;
    public String locationname;

    public LocationItem() {
    }

    /**
     * Field order here is distince, lng, lat, address, locationname, matching writeToParcel rather
     * than the declarations.
     */
    public LocationItem(Parcel parcel) {
        distince = parcel.readString();
        lng = parcel.readString();
        lat = parcel.readString();
        address = parcel.readString();
        locationname = parcel.readString();
    }

    /**
     * Copies the five fields by reference; a null argument throws NullPointerException, unlike
     * setValue, which ignores null.
     */
    public LocationItem(LocationItem locationItem) {
        locationname = locationItem.locationname;
        address = locationItem.address;
        lat = locationItem.lat;
        lng = locationItem.lng;
        distince = locationItem.distince;
    }

    /**
     * Null becomes empty, and any text containing Unknown anywhere, case-sensitive, also becomes
     * empty; for example Unknown Street gives an empty string.
     */
    private String filterAddrStr(String str) {
        String value = StringUtils2.nullToEmpty(str);
        if (value.indexOf("Unknown") >= 0) {
            return "";
        }
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        // The getter stores the filtered value back, so after a call the field itself no longer
        // holds an address containing Unknown.
        address = filterAddrStr(address);
        return address;
    }

    /**
     * Without serialize=false, fastjson would treat getDataStr as a property and call it while
     * serializing this object, recursing into itself.
     */
    @JSONField(serialize = false)
    public String getDataStr() {
        return JSON.toJSONString(this);
    }

    public String getDistince() {
        return StringUtils2.nullToEmpty(this.distince);
    }

    public String getLat() {
        return StringUtils2.nullToEmpty(this.lat);
    }

    public double getLatitude() {
        // A null lat throws NullPointerException and text such as an empty string throws
        // NumberFormatException; both are caught and give 0.0.
        try {
            return Double.valueOf(this.lat).doubleValue();
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public String getLng() {
        return StringUtils2.nullToEmpty(this.lng);
    }

    public String getLocationname() {
        locationname = filterAddrStr(locationname);
        return locationname;
    }

    public double getLongitude() {
        try {
            return Double.valueOf(this.lng).doubleValue();
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public boolean hasAddress() {
        // Reads the raw field, so an address containing Unknown still counts here until getAddress
        // has cleaned it.
        return !StringUtils2.isEmpty((CharSequence) this.address);
    }

    public boolean isAvailable() {
        // True when either coordinate is at least 0.01 or the filtered name or address is
        // non-empty; for example lat 0.0, lng 0.0 with blank name and address gives false. Calling
        // it also cleans name and address through their getters.
        return !(getLatitude() < 0.01d) || !(getLongitude() < 0.01d)
                || !"".equals(getLocationname())
                || !"".equals(getAddress());
    }

    public void reset() {
        // After reset both coordinates parse to 0.0 and the texts are empty, so isAvailable
        // returns false until new values are set.
        locationname = "";
        address = "";
        lat = "0.0";
        lng = "0.0";
        distince = "";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLatitude(double latitude) {
        try {
            // Stores the coordinate as text; for example 22.5 becomes the string 22.5, which
            // getLatitude parses back.
            lat = String.valueOf(latitude);
        } catch (Exception e) {
        }
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    public void setLongitude(double longitude) {
        try {
            lng = String.valueOf(longitude);
        } catch (Exception e) {
        }
    }

    public void setValue(LocationItem locationItem) {
        if (locationItem != null) {
            locationname = locationItem.locationname;
            address = locationItem.address;
            lat = locationItem.lat;
            lng = locationItem.lng;
            distince = locationItem.distince;
        }
    }

    @Override
    public String toString() {
        // Appends name, distance, longitude, latitude and address, each non-empty one followed by
        // a comma; name Park with only lat 1.5 gives Park,1.5, with a trailing comma, and an
        // all-empty item gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (!StringUtils2.isEmpty((CharSequence) this.locationname)) {
            stringBuffer.append(this.locationname);
            stringBuffer.append(",");
        }
        if (!StringUtils2.isEmpty((CharSequence) this.distince)) {
            stringBuffer.append(this.distince);
            stringBuffer.append(",");
        }
        if (!StringUtils2.isEmpty((CharSequence) this.lng)) {
            stringBuffer.append(this.lng);
            stringBuffer.append(",");
        }
        if (!StringUtils2.isEmpty((CharSequence) this.lat)) {
            stringBuffer.append(this.lat);
            stringBuffer.append(",");
        }
        if (!StringUtils2.isEmpty((CharSequence) this.address)) {
            stringBuffer.append(this.address);
            stringBuffer.append(",");
        }
        return stringBuffer.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(distince);
        parcel.writeString(lng);
        parcel.writeString(lat);
        parcel.writeString(address);
        parcel.writeString(locationname);
    }
}
