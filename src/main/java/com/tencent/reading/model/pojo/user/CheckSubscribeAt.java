/*
 * Holds the at, mail, point and sysMsg counters as strings. CheckSubscribe reads them through its
 * own getters.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class CheckSubscribeAt implements Serializable {

    private static final long serialVersionUID = 5930438582196346877L;

    public String at;

    public String mail;

    public String point;

    public String sysMsg;

    /**
     * getAt, getMail and getSysMsg read their fields through StringUtils2.nullToZero.
     */
    public String getAt() {
        return StringUtils2.nullToZero(at);
    }

    public String getMail() {
        return StringUtils2.nullToZero(mail);
    }

    public String getPoint() {
        // Unlike the other getters here, this one returns the stored field directly.
        return point;
    }

    public String getSysMsg() {
        return StringUtils2.nullToZero(sysMsg);
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSysMsg(String sysMsg) {
        this.sysMsg = sysMsg;
    }

}
