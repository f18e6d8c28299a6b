/*
 * Holds a jump wording text and its seqno. The getters map null to "" through
 * StringUtils2.nullToEmpty. The setters store values as given, so the public fields can still hold
 * null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 跳头条文案和标记
 * 
 */
public class JumpWording implements Serializable {

    private static final long serialVersionUID = 271105142619083636L;

    /** 跳头条文案 */
    public String wording;

    /** 跳头条标记 */
    public String seqno;

    public String getSeqno() {
        return StringUtils2.nullToEmpty(seqno);
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public String getWording() {
        return StringUtils2.nullToEmpty(wording);
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

}
