/*
 * Holds a user's profile fields as strings, including retcode and the status values. Each getter
 * passes its field through StringUtils2.nullToEmpty, while the setters and public fields take null
 * unchanged. Several accessors are cased differently from their fields, such as getQQHead for
 * qqhead, getMBStat for mbstat, getQZoneStat for qzonestat, getMediaID for mediaid and getEnUin
 * for enuin. A search by field name can therefore miss its accessor.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 服务器返回的登录用户资料(JSON)
 */
public class UserInfoFromServerJsonFormat implements Serializable {
    private static final long serialVersionUID = 31246966350236L;

    /**
     * Kept as text; any numeric check must parse it first, and an empty or missing value will not
     * parse.
     */
    public String retcode;
    public String qqnick;
    public String head;
    public String qqhead;
    public String mbstat;
    public String qzonestat;
    public String weixinstat;
    public String mediaid;
    public String enuin;
    public String star_sign;

    public String getRetcode() {
        return StringUtils2.nullToEmpty(retcode);
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getQqnick() {
        return StringUtils2.nullToEmpty(qqnick);
    }

    public void setQqnick(String qqnick) {
        this.qqnick = qqnick;
    }

    public String getHead() {
        return StringUtils2.nullToEmpty(head);
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getQQHead() {
        return StringUtils2.nullToEmpty(qqhead);
    }

    public void setQQHead(String qqhead) {
        this.qqhead = qqhead;
    }

    public String getMBStat() {
        return StringUtils2.nullToEmpty(mbstat);
    }

    public void setMBStat(String mbstat) {
        this.mbstat = mbstat;
    }

    public String getQZoneStat() {
        return StringUtils2.nullToEmpty(qzonestat);
    }

    public void setQZoneStat(String qzonestat) {
        this.qzonestat = qzonestat;
    }

    public String getWeiXinStat() {
        return StringUtils2.nullToEmpty(weixinstat);
    }

    public void setWeiXinStat(String weixinstat) {
        this.weixinstat = weixinstat;
    }

    public String getMediaID() {
        return StringUtils2.nullToEmpty(mediaid);
    }

    public void setMediaID(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getEnUin() {
        return StringUtils2.nullToEmpty(enuin);
    }

    public void setEnUin(String enuin) {
        this.enuin = enuin;
    }

    /**
     * Accessor names keep the snake_case star_sign, unlike the camel-case accessors above.
     */
    public String getStar_sign() {
        return StringUtils2.nullToEmpty(star_sign);
    }

    public void setStar_sign(String star_sign) {
        this.star_sign = star_sign;
    }
}
