/*
 * Holds four string fields of a channel entry with plain setters; every getter passes its field
 * through StringUtils.nullToEmpty rather than returning it raw. The class is Serializable, so its
 * fields take part in Java serialization under the fixed serialVersionUID.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class DynamicChannel implements Serializable {
    private static final long serialVersionUID = 4604575705565445390L;
    private String chlid;
    private String chlname;
    private String type;
    private String url;

    public String getChlid() {
        return StringUtils.nullToEmpty(this.chlid);
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    public String getChlname() {
        return StringUtils.nullToEmpty(this.chlname);
    }

    public void setChlname(String chlname) {
        this.chlname = chlname;
    }

    public String getType() {
        return StringUtils.nullToEmpty(this.type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return StringUtils.nullToEmpty(this.url);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
