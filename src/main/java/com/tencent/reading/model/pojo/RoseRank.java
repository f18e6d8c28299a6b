/*
 * Wraps a ranking response of ret and info strings plus a RoseRankContent, and implements
 * IRoseMsgBase.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseRank implements IRoseMsgBase, Serializable {
    private static final long serialVersionUID = 4786862667972248215L;
    RoseRankContent content;
    String info;
    String ret;

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getInfo() {
        return StringUtils2.nullToEmpty(this.info);
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Creates an empty RoseRankContent on first access, so the chain
     * getContent().getTop_list().convert() never meets a null object.
     */
    public RoseRankContent getContent() {
        if (this.content == null) {
            this.content = new RoseRankContent();
        }
        return this.content;
    }

    public void setContent(RoseRankContent roseRankContent) {
        this.content = roseRankContent;
    }
}
