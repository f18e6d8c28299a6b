/*
 * Plain serializable holder for a message reply's msg, msgId, ret, ruin and time strings, with a
 * getter and setter per field. Getters pass the stored value through StringUtils2 helpers, and
 * setters store what they get unchanged.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class MsgRet implements Serializable {
    private static final long serialVersionUID = -3566427924551337573L;
    public String msg;
    public String msgId;
    public String ret;
    public String ruin;
    public String time;

    public String getMsg() {
        return StringUtils2.nullToEmpty(this.msg);
    }

    public String getMsgId() {
        return StringUtils2.nullToEmpty(this.msgId);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getRuin() {
        return StringUtils2.nullToEmpty(this.ruin);
    }

    /**
     * Unlike the other getters, time goes through nullToZero rather than nullToEmpty.
     */
    public String getTime() {
        return StringUtils2.nullToZero(this.time);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRuin(String ruin) {
        this.ruin = ruin;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
