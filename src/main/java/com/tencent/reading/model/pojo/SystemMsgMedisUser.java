/*
 * Serializable profile with seven public fields; each of the six string fields has a getter routed
 * through StringUtils2.nullToEmpty and a plain setter.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 系统消息里的媒体号用户
 */
public class SystemMsgMedisUser implements Serializable {
    private static final long serialVersionUID = 5569844820598L;

    public String chlid;
    public String chlname;
    public String uin;
    public String desc;
    public String icon;
    public String sicon;
    /**
     * The one field with no getter or setter; callers read and write it directly, and it is 0
     * until assigned.
     */
    public int vip_type;

    public String getChlid() {
        return StringUtils2.nullToEmpty(chlid);
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    public String getChlname() {
        return StringUtils2.nullToEmpty(chlname);
    }

    public void setChlname(String chlname) {
        this.chlname = chlname;
    }

    public String getUin() {
        // uin is kept as a String, not a number, so its getter follows the same null handling as
        // the other strings.
        return StringUtils2.nullToEmpty(uin);
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getDesc() {
        return StringUtils2.nullToEmpty(desc);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return StringUtils2.nullToEmpty(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSicon() {
        return StringUtils2.nullToEmpty(sicon);
    }

    public void setSicon(String sicon) {
        this.sicon = sicon;
    }
}
