/*
 * Serializable record of the text fields describing one downloadable entry. Getters turn null into
 * an empty string through StringUtils2.nullToEmpty, while setters store values as given. The
 * public fields can therefore still be null when read directly, and the getters are the null-free
 * way to read them.
 */
package com.tencent.thinker.framework.base.download.filedownload.info;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FDInfo
        implements Serializable {
    /**
     * Fixed so that copies serialized earlier still deserialize; changing it breaks reading those
     * stored copies.
     */
    private static final long serialVersionUID = -7544774079693796574L;
    public String btnText;
    public String descText;
    public String id;
    public String md5;
    public String net;
    public String packageName;
    public String url;

    public String getBtnText() {
        return StringUtils2.nullToEmpty(this.btnText);
    }

    public String getDescText() {
        return StringUtils2.nullToEmpty(this.descText);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public String getMd5() {
        return StringUtils2.nullToEmpty(this.md5);
    }

    public String getNet() {
        return StringUtils2.nullToEmpty(this.net);
    }

    public String getPackageName() {
        return StringUtils2.nullToEmpty(this.packageName);
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
