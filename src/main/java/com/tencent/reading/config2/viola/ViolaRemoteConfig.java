/*
 * Describes a remote resource set: a version, a main script, a bundle and a list of so entries,
 * each entry holding a name, md5 and url. It also checks whether a received config is complete
 * enough to use.
 */
package com.tencent.reading.config2.viola;

import android.text.TextUtils;

import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * - so 加载列表
 * - mainJs 与 bundle 信息
 */
public class ViolaRemoteConfig implements ConfigModel2, Serializable {

    private static final long serialVersionUID = 5431420862148611303L;

    public ResInfo mainJs;

    public ArrayList<ResInfo> soList;

    public String version;

    public ResInfo bundleInfo;

    public class ResInfo implements Serializable {
        /** serialVersionUID */
        private static final long serialVersionUID = -5030538804216779423L;

        public String name, md5, url;

        /**
         * An entry is valid only when url, name and md5 are all non-empty; TextUtils treats null
         * as empty.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(url) &&
                    !TextUtils.isEmpty(name) &&
                    !TextUtils.isEmpty(md5);
        }

        @Override
        public String toString() {
            return "ResInfo{" +
                    "url='" + url + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Requires a non-empty version, a non-null and valid mainJs, and a non-empty soList of valid
     * entries; bundleInfo is never checked. Example: version "1.0.0" with an empty soList still
     * returns false.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(version)
                || !isValidList()
                || mainJs == null
                || !mainJs.isValid()) {
            return false;
        }

        if (!"1.0.0".equals(version)) {
            // 只接受 1.0.0 版本的配置
            return false;
        }

        return true;
    }

    protected boolean isValidList() {
        if (soList == null || soList.size() <= 0) {
            return false;
        }

        // A single null or incomplete entry rejects the whole list.
        for (ResInfo resInfo : soList) {
            if (resInfo == null || !resInfo.isValid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "ViolaRemoteConfig{" +
                "version='" + version + '\'' +
                ", soList=" + soList +
                ", bundleInfo=" + bundleInfo +
                '}';
    }
}
