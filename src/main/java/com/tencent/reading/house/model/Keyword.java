/*
 * Serializable pair of houseId and houseName strings, each getter filtered through
 * StringUtils2.nullToEmpty.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Keyword implements Serializable {
    private static final long serialVersionUID = 1562523347608087352L;
    /**
     * Both fields stay null until they are set; only the getters apply filtering, so serialization
     * writes the stored nulls.
     */
    private String houseId;
    private String houseName;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseId() {
        return StringUtils2.nullToEmpty(this.houseId);
    }

    public String getHouseName() {
        return StringUtils2.nullToEmpty(this.houseName);
    }
}
