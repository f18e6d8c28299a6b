/*
 * Top-level reply for a ranking request, holding a result code, an info message and a content
 * object, with getters that avoid handing callers null.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 获取排行榜信息，获取到的实体类
 */
public class RoseRank implements IRoseMsgBase, Serializable {

    private static final long serialVersionUID = 4786862667972248215L;
    public String ret;
    public String info;
    public RoseRankContent content;

    public String getRet() {
        return StringUtils.nullToZero(ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getInfo() {
        return StringUtils.nullToEmpty(info);
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public RoseRankContent getContent() {
        // Creates and stores an empty RoseRankContent on first access, so chained calls such as
        // getContent().getTop_list() never meet a null content.
        if (null == content) {
            content = new RoseRankContent();
        }
        return content;
    }

    public void setContent(RoseRankContent content) {
        this.content = content;
    }

}
