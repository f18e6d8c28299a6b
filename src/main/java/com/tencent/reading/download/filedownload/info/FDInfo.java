/*
 * Describes one downloadable item with its id, URL, MD5, network value, package name, description
 * and button text. Every getter returns its field through StringUtils.safeString, and every setter
 * stores the value exactly as given. The public fields can also be read or written directly, and
 * doing so skips that getter wrapping. The class implements Serializable with a fixed
 * serialVersionUID, so instances can be serialized and restored while the field set stays
 * unchanged.
 */
package com.tencent.reading.download.filedownload.info;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class FDInfo implements Serializable {
    private static final long serialVersionUID = -7544774079693796574L;
    public String btnText;
    public String descText;
    public String id;
    public String md5;
    public String net;
    public String packageName;
    public String url;

    public String getId() {
        return StringUtils.safeString(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return StringUtils.safeString(this.url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return StringUtils.safeString(this.md5);
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getNet() {
        return StringUtils.safeString(this.net);
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getPackageName() {
        return StringUtils.safeString(this.packageName);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescText() {
        return StringUtils.safeString(this.descText);
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public String getBtnText() {
        return StringUtils.safeString(this.btnText);
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
