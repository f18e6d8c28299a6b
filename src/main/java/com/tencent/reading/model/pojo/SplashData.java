package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class SplashData implements Serializable {
    private static final long serialVersionUID = 6206000174874558540L;
    public Pic[] pics;
    public String ret;
    public String skip_time;
    public String version;

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getRet() {
        return StringUtils.safeString(this.ret);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Uses safeVersion, unlike the safeString used for ret and skip_time.
     */
    public String getVersion() {
        return StringUtils.safeVersion(this.version);
    }

    public void setPics(Pic[] pics) {
        this.pics = pics;
    }

    /**
     * Stores the empty array, so later reads of the field see a zero-length array, until
     * setPics(null) clears it again.
     */
    public Pic[] getPics() {
        if (this.pics == null) {
            this.pics = new Pic[0];
        }
        return this.pics;
    }

    /**
     * The skip time is returned as a string, and callers convert it to a number.
     */
    public String getSkip_time() {
        return StringUtils.safeString(this.skip_time);
    }

    public void setSkip_time(String skip_time) {
        this.skip_time = skip_time;
    }

    @Override // java.lang.Object
    public String toString() {
        return JSON.toJSONString(this);
    }
}
