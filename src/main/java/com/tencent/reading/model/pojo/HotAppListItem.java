package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class HotAppListItem implements Serializable {
    private static final long serialVersionUID = -1795356658060183653L;
    public String apkName;
    public String desc;
    public String icon;
    public String id;
    public String name;
    public String size;
    public String url;
    public String ver;

    public String getId() {
        return StringUtils.safeString(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return StringUtils.safeString(this.name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return StringUtils.safeString(this.url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return StringUtils.safeString(this.icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Size is kept as a string and passed through safeNumber, and there is no unit conversion
     * here.
     */
    public String getSize() {
        return StringUtils.safeNumber(this.size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getApkName() {
        return StringUtils.safeString(this.apkName);
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * The version is treated as a number here, not through a version-specific helper.
     */
    public String getVer() {
        return StringUtils.safeNumber(this.ver);
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getDesc() {
        return StringUtils.safeString(this.desc);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
