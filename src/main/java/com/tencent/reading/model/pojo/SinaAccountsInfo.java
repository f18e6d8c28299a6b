/*
 * Serializable record of an expires value and a name, in public fields with plain accessors.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 绑定的新浪微博账号
 */
public class SinaAccountsInfo implements Serializable {
    private static final long serialVersionUID = 24079204320419L;

    public long expires;
    public String sina_name;

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getSina_name() {
        // Only the name getter goes through StringUtils2.nullToEmpty; expires is a primitive long
        // and has no null case.
        return StringUtils2.nullToEmpty(sina_name);
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }
}
