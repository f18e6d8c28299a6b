/*
 * Holds filter lists (a blacklist, a schema list and an api white list) along with a version and a
 * ret string. The getters for the three lists create and store an empty value when the field is
 * null, so callers can add to them without checks. version and ret go through StringUtils2 helpers
 * instead of returning the raw fields.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterList implements Serializable {
    private static final long serialVersionUID = -1272009959092881439L;

    public List<FilterItem> blacklist;
    public FilterHostItem   apiWhiteList;
    public List<FilterItem> schemalist;
    public String version;//当前过滤列表的版本号
    public String ret;

    public FilterHostItem getApiWhiteList() {
        if (apiWhiteList == null) {
            apiWhiteList = new FilterHostItem();
        }
        return apiWhiteList;
    }

    public List<FilterItem> getBlacklist() {
        if (blacklist == null) {
            blacklist = new ArrayList<>();
        }
        return blacklist;
    }

    public String getRet() { return StringUtils2.nullToEmpty(ret); }


    public List<FilterItem> getSchemalist() {
        if (schemalist == null) {
            schemalist = new ArrayList<>();
        }
        return schemalist;
    }

    /**
     * Passes version through StringUtils2.nullToZeroPointZero, not nullToEmpty as getRet does, so
     * a missing version reads as whatever that helper returns.
     */
    public String getVersion() {
        return StringUtils2.nullToZeroPointZero(version);
    }

    public void setBlacklist(List<FilterItem> blacklist) {
        this.blacklist = blacklist;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setSchemalist(List<FilterItem> schemalist) {
        this.schemalist = schemalist;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
