/*
 * Holds a remote update configuration: a version string, a list of resource entries and a separate
 * bundle entry. Each entry carries a url, an md5 and a name. isValid accepts the configuration
 * only when the version is non-empty and equals "1.1.0", and soList is non-empty with every entry
 * complete. bundleInfo is never examined by the check.
 */
package com.tencent.reading.hippy.remoteconfig;

import android.text.TextUtils;

import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hippy更新远端配置
 */
public class HippyRemoteConfig implements ConfigModel2, Serializable {

    private static final long serialVersionUID = 304004673717286977L;

    public String version;

    public ArrayList<ResInfo> soList;

    public ResInfo bundleInfo;


    @Override
    public String toString() {
        return "HippyRemoteConfig{" +
                "version='" + version + '\'' +
                ", soList=" + soList +
                ", bundleInfo=" + bundleInfo +
                '}';
    }

    // 校验配置是否合理
    public boolean isValid() {
        // Both checks must pass before the version is compared, so a matching version with a
        // broken list is still rejected.
        if (TextUtils.isEmpty(version) || !isValidList()) {
            return false;
        }

        if ("1.1.0".equals(version)) {
            return true;
        }

        return false;
    }

    private boolean isValidList() {
        // A null or empty list fails, as does any null entry or any entry missing url, name or
        // md5.
        if (soList == null || soList.size() <= 0) {
            return false;
        }
        for (ResInfo item : soList) {
            if (item == null || !item.isValid()) {
                return false;
            }
        }
        return true;
    }

    public class ResInfo implements Serializable {

        private static final long serialVersionUID = -5030538804216779423L;

        public String url;
        public String md5;
        public String name;

        @Override
        public String toString() {
            return "ResInfo{" +
                    "url='" + url + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * An entry is complete only when url, name and md5 are all non-empty; TextUtils.isEmpty
         * treats null and "" alike.
         */
        public boolean isValid(){
            if(TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(md5)){
                return false;
            }
            return true;
        }
    }
}
