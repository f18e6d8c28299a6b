package com.tencent.reading.push.common;

import java.io.Serializable;

/**
 * Flat push message. It is Serializable, so serialVersionUID must stay fixed or stored instances
 * stop deserializing.
 */
public class Msg implements Serializable {
    private static final long serialVersionUID = 366317158469328701L;
    public int appId = -1;
    public String bp;
    public String s;
    public String cp;
    /**
     * PushMsgConverter fills this with the JSON of a GameInfoSt, or with "" when the entry has
     * none.
     */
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

    /**
     * Maps null to "". This is why every getter except getScheme never returns null.
     */
    public static String getNonNullString(String str) {
        return str == null ? "" : str;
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
     * Unlike the other getters, this returns scheme as stored, which may be null.
     */
    public String getScheme() {
        return this.scheme;
    }

    public String getTitle() {
        return getNonNullString(this.t);
    }

    public void setBigPicUrl(String str) {
        this.bp = str;
    }

    public void setChlid(String str) {
        this.s = str;
    }

    public void setLeftPicUrl(String str) {
        this.lp = str;
    }

    public void setMsg(String str) {
        this.a = str;
    }

    public void setNewsId(String str) {
        this.i = str;
    }

    public void setNid(String str) {
        this.nid = str;
    }

    public void setPushType(String str) {
        this.ty = str;
    }

    public void setScheme(String str) {
        this.scheme = str;
    }

    public void setTitle(String str) {
        this.t = str;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset ones show as "null". A null game_info prints as " null "
        // with padding.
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
