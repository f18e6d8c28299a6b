/*
 * Describes the viola remote configuration (a version, a main JS resource, a bundle resource and
 * the soList resources, each given by url, name and md5) and decides whether a fetched config can
 * be used.
 */
package com.tencent.reading.viola.remoteconfig;

import android.text.TextUtils;

import com.tencent.reading.config2.ConfigData;

import java.io.Serializable;
import java.util.ArrayList;

public class ViolaRemoteConfig implements ConfigData, Serializable {
    private static final long serialVersionUID = 5431420862148611303L;
    public ResInfo bundleInfo;
    public ResInfo mainJs;
    public ArrayList<ResInfo> soList;
    public String version;

    /**
     * A non-static inner class, so each ResInfo keeps a reference to the ViolaRemoteConfig that
     * created it.
     */
    public class ResInfo implements Serializable {
        private static final long serialVersionUID = -5030538804216779423L;
        public String md5;
        public String name;
        public String url;

        @Override
        public String toString() {
            return "ResInfo{url='" + this.url + '\'' + ", md5='" + this.md5 + '\'' + ", name='" + this.name + '\'' + '}';
        }

        /**
         * One null or empty field among url, name and md5 makes the entry invalid.
         */
        public boolean isValid() {
            return (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.name) || TextUtils.isEmpty(this.md5)) ? false : true;
        }
    }

    @Override
    public String toString() {
        return "ViolaRemoteConfig{version='" + this.version + '\'' + ", soList=" + this.soList + ", bundleInfo=" + this.bundleInfo + '}';
    }

    /**
     * True only when soList passes isValidList, mainJs is present and valid, and version is
     * exactly "1.0.0"; a fully valid config with version "1.1.0" still returns false.
     */
    public boolean isValid() {
        return !(TextUtils.isEmpty(this.version) || !isValidList() || this.mainJs == null || !this.mainJs.isValid()) && "1.0.0".equals(this.version);
    }

    /**
     * A null or empty list fails, and so does the first null or invalid entry.
     */
    protected boolean isValidList() {
        if (this.soList != null && this.soList.size() > 0) {
            for (ResInfo info : this.soList) {
                if (info == null || !info.isValid()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
