/*
 * Serializable record of one RegionHouse: fid, fname, flatitude, flongitude and housecnt, all
 * strings.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RegionHouse implements Serializable {
    private static final long serialVersionUID = 59269855006942100L;
    private String fid;
    /**
     * Coordinates stay as text; no parsing or range check happens here.
     */
    private String flatitude;
    private String flongitude;
    private String fname;
    /**
     * housecnt is a String, so any count arithmetic needs parsing by the caller.
     */
    private String housecnt;

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setFlatitude(String flatitude) {
        this.flatitude = flatitude;
    }

    public void setFlongitude(String flongitude) {
        this.flongitude = flongitude;
    }

    public void setHousecnt(String housecnt) {
        this.housecnt = housecnt;
    }

    public String getFid() {
        return StringUtils2.nullToEmpty(this.fid);
    }

    public String getFname() {
        return StringUtils2.nullToEmpty(this.fname);
    }

    public String getFlatitude() {
        return StringUtils2.nullToEmpty(this.flatitude);
    }

    public String getFlongitude() {
        return StringUtils2.nullToEmpty(this.flongitude);
    }

    public String getHousecnt() {
        // The only getter here that returns its field raw, so it yields null when housecnt was
        // never set or was set to null.
        return this.housecnt;
    }
}
