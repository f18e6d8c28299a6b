/*
 * Serializable push message model whose short public fields are read through getters that turn
 * null into an empty string, except getScheme, which returns the raw value. PushMsgConverter fills
 * it from a reservation entry, with game_info held as a JSON string.
 */
package com.tencent.reading.push.common;

import java.io.Serializable;

public class Msg implements Serializable {
    /**
     * Declared explicitly so compatible field changes do not alter the serial version and break
     * deserialization of stored instances.
     */
    private static final long serialVersionUID = 366317158469328701L;
    public int appId = -1;
    public String bp;
    public String s;
    public String cp;
    public String game_info;
    public int at = -1;
    public String lp;
    public String a;
    public int msgId = -1;
    public String i;
    public String nid;
    public String ty;
    public String scheme;
    public String t;

    public static String getNonNullString(String value) {
        return value == null ? "" : value;
    }

    public String getBigPicUrl() {
        return getNonNullString(this.bp);
    }

    public String getChlid() {
        return getNonNullString(this.s);
    }

    public String getLeftPicUrl() {
        return getNonNullString(this.lp);
    }

    public String getMsg() {
        return getNonNullString(this.a);
    }

    public String getNewsId() {
        return getNonNullString(this.i);
    }

    public String getNid() {
        return getNonNullString(this.nid);
    }

    public String getPushType() {
        return getNonNullString(this.ty);
    }

    /**
     * Unlike the other getters this can return null, so callers must check it.
     */
    public String getScheme() {
        return this.scheme;
    }

    public String getTitle() {
        return getNonNullString(this.t);
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bp = bigPicUrl;
    }

    public void setChlid(String chlid) {
        this.s = chlid;
    }

    public void setLeftPicUrl(String leftPicUrl) {
        this.lp = leftPicUrl;
    }

    public void setMsg(String msg) {
        this.a = msg;
    }

    public void setNewsId(String newsId) {
        this.i = newsId;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setPushType(String pushType) {
        this.ty = pushType;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setTitle(String title) {
        this.t = title;
    }

    @Override
    public String toString() {
        // Prints raw fields, so a null shows as the text null; only game_info gets its own padded
        // null marker.
        StringBuilder sb = new StringBuilder("[s:");
        sb.append(this.s);
        sb.append(" i:");
        sb.append(this.i);
        sb.append(" a:");
        sb.append(this.a);
        sb.append(" t:");
        sb.append(this.t);
        sb.append(" lp:");
        sb.append(this.lp);
        sb.append(" bp:");
        sb.append(this.bp);
        sb.append(" ty:");
        sb.append(this.ty);
        sb.append(" scheme:");
        sb.append(this.scheme);
        sb.append(" nid:");
        sb.append(this.nid);
        sb.append(" game_info: ");
        sb.append(this.game_info == null ? " null " : this.game_info);
        sb.append("]");
        return sb.toString();
    }
}
