/*
 * Wraps a pull-refresh response holding ret, version and an array of PullRefreshInfo entries. Its
 * getters replace null through StringUtils2 helpers or an empty array, and toString renders
 * fastjson JSON.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PullRefreshData implements Serializable {
    private static final long serialVersionUID = 3879508604878167377L;
    public PullRefreshInfo[] pics;
    public String ret;
    public String version;

    public PullRefreshInfo[] getPics() {
        if (this.pics == null) {
            this.pics = new PullRefreshInfo[0];
        }
        return this.pics;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getVersion() {
        // version falls back through nullToZeroPointZero, not nullToEmpty as ret does.
        return StringUtils2.nullToZeroPointZero(this.version);
    }

    /**
     * True only when ret is exactly "0"; null, empty, "00" or " 0" all give false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.ret) && "0".equals(this.ret);
    }

    public void setPics(PullRefreshInfo[] pics) {
        this.pics = pics;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String toString() {
        return JSON.toJSONString(this);
    }
}
