/*
 * Describes one script resource by url, md5, type and position, each read through
 * StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 详情页要注入的 js 资源
 */
public class JsDetail implements Serializable {
    private static final long serialVersionUID = 19114097672589L;

    public String url;
    /**
     * Stored as sent. Nothing here computes or compares the hash, so a caller that wants the
     * content checked must do it.
     */
    public String md5;
    public String type;
    public String position;

    public String getUrl() {
        return StringUtils2.nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return StringUtils2.nullToEmpty(md5);
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getType() {
        return StringUtils2.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosition() {
        return StringUtils2.nullToEmpty(position);
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
