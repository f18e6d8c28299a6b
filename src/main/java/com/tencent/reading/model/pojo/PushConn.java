/*
 * Serializable payload with flag, code and seq strings and a Msg. getFlag and getSeq pass through
 * StringUtils.safeString, getCode returns its field unchanged, and getMsg creates and stores an
 * empty Msg on first access.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PushConn implements Serializable {
    private static final long serialVersionUID = 4878481721161023815L;
    public String flag;
    public String code;
    public String seq;
    public Msg msg;

    /**
     * Unlike the other string getters, code is returned without safeString, so it can be null.
     */
    public String getCode() {
        return code;
    }

    public String getFlag() {
        return StringUtils.safeString(flag);
    }

    /**
     * Lazily fills the field, so after this call the msg field and later getMsg calls hold the
     * same Msg object.
     */
    public Msg getMsg() {
        if (null == msg) {
            msg = new Msg();
        }
        return msg;
    }

    public String getSeq() {
        return StringUtils.safeString(seq);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    @Override
    public String toString() {
        // Reads the raw fields, so a null seq prints as "null"; flag and code are not included.
        return "poll, seq=" + seq + ", msg:" + msg;
    }
}
