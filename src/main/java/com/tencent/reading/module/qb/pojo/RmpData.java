/*
 * Serializable bean that fastjson fills from snake_case JSON keys named in each @JSONField;
 * version has no annotation, so it binds under its own field name.
 */
package com.tencent.reading.module.qb.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RmpData implements Serializable {
    private static final long serialVersionUID = 4943615661023913697L;
    @JSONField(name = "ui_type")
    public String uiType;
    @JSONField(name = "title")
    public String title;
    public String version;
    @JSONField(name = "link_url")
    public String linkUrl;
    @JSONField(name = "apk_link")
    public String apkLink;
    @JSONField(name = "button_title")
    public String buttonTitle;
    @JSONField(name = "image_url")
    public String imageUrl;
}
