/*
 * Serializable record of one private message. Each String field is public and also has a getter
 * that passes it through StringUtils2.nullToEmpty, while each setter stores its argument
 * unchanged, null included; the two int fields, msgStatus and errorType, default to 0 and have
 * plain accessors.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 私信的一条消息
 */
public class ChatMsg implements Serializable {
    /**
     * Fixed so Java-serialized messages keep deserializing after compatible class changes;
     * changing it makes stored copies unreadable.
     */
    private static final long serialVersionUID = 3873875147304L;

    public String msgId;
    public String uin;
    public String msg;
    public String time;
    public String msgType;
    public String imgUrl;
    public String path;
    public String senderHead;
    /**
     * Held as text rather than a boolean; no accessor here interprets its value.
     */
    public String isvip;
    /**
     * No constants for these codes are defined here; a new message starts with both at 0.
     */
    public int msgStatus;
    public int errorType;

    public String getMsgId() {
        return StringUtils2.nullToEmpty(msgId);
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(uin);
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getMsg() {
        return StringUtils2.nullToEmpty(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return StringUtils2.nullToEmpty(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsgType() {
        return StringUtils2.nullToEmpty(msgType);
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getImgUrl() {
        return StringUtils2.nullToEmpty(imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPath() {
        return StringUtils2.nullToEmpty(path);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSenderHead() {
        return StringUtils2.nullToEmpty(senderHead);
    }

    public void setSenderHead(String senderHead) {
        this.senderHead = senderHead;
    }

    public String getIsvip() {
        return StringUtils2.nullToEmpty(isvip);
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
