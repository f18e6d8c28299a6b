/*
 * Serializable settings for a banner: a show flag, the picture URL and size, and a link scheme.
 * The getters supply defaults: an empty string for a missing picture URL and the built-in scheme
 * when the field is blank.
 */
package com.tencent.reading.config2.liteconfig;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class TrackHotConfigInfo implements Serializable {
    private static final long serialVersionUID = 1710282479656156371L;
    /**
     * Defaults to 1, so the banner shows unless the data sets another value; canShow is true only
     * for exactly 1.
     */
    public int isShow = 1;
    public int picHeight;
    public String picUrl;
    public int picWidth;
    public String scheme = "qnreading://search_detail?keyword=%E7%83%AD%E6%90%9C%E6%A6%9C&inlet=hotbanner_onthe_righttop";

    public String getPicUrl() {
        return StringUtils2.nullToEmpty(this.picUrl);
    }

    public boolean canShow() {
        return this.isShow == 1;
    }

    @Override
    public String toString() {
        // Leaves out the picture fields.
        return "TrackHotConfigInfo{isShow=" + this.isShow + ", scheme='" + this.scheme + "'}";
    }

    public String getScheme() {
        if (TextUtils.isEmpty(this.scheme)) {
            // Writes the default back into the field, so later direct reads of scheme also see it.
            this.scheme = "qnreading://search_detail?keyword=%E7%83%AD%E6%90%9C%E6%A6%9C&inlet=hotbanner_onthe_righttop";
        }
        return this.scheme;
    }
}
