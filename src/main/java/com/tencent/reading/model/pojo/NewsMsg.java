/*
 * Carries one message with the sender's head, nick, uin, VIP flags, text, time and a newCount
 * value, all held as strings. Every field is public with a plain setter, and each getter
 * substitutes through a StringUtils helper when read, so reading through getters and reading the
 * fields directly can differ for unset values.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class NewsMsg implements Serializable {
    private static final long serialVersionUID = 7142364239180012671L;
    public String head;
    public String isvip;
    public String mb_isgroupvip;
    public String mb_isvip;
    public String msg;
    /**
     * The count is kept as a string, so any arithmetic needs the caller to parse it first.
     */
    public String newCount;
    public String nick;
    /**
     * time is the only field whose getter uses nullToEmptyAlt; the other eight use nullToEmpty, so
     * the two helpers' results for a missing value should not be assumed equal.
     */
    public String time;
    public String uin;

    public String getMb_isvip() {
        return StringUtils.nullToEmpty(this.mb_isvip);
    }

    public void setMb_isvip(String mb_isvip) {
        this.mb_isvip = mb_isvip;
    }

    public String getMb_isgroupvip() {
        return StringUtils.nullToEmpty(this.mb_isgroupvip);
    }

    public void setMb_isgroupvip(String mb_isgroupvip) {
        this.mb_isgroupvip = mb_isgroupvip;
    }

    public String getNick() {
        return StringUtils.nullToEmpty(this.nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUin() {
        return StringUtils.nullToEmpty(this.uin);
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getHead() {
        return StringUtils.nullToEmpty(this.head);
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getIsvip() {
        return StringUtils.nullToEmpty(this.isvip);
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getMsg() {
        return StringUtils.nullToEmpty(this.msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return StringUtils.nullToEmptyAlt(this.time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNewCount() {
        return StringUtils.nullToEmpty(this.newCount);
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }
}
