/*
 * Wraps ret and info strings, a share text, a LikeInfo and a Vexpr. The getters for like_info and
 * vexpr create and store a default instance when the field is null, so they never return null, and
 * the created object stays attached to this record for later reads.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class VexprList implements Serializable {
    private static final long serialVersionUID = -4934886491177085900L;
    public String info;
    public LikeInfo like_info;
    public String ret;
    /**
     * Has no accessor; it is reached only as a public field.
     */
    public String share_text;
    public Vexpr vexpr;

    public String getInfo() {
        return StringUtils2.nullToEmpty(this.info);
    }

    public LikeInfo getLike_info() {
        if (this.like_info == null) {
            this.like_info = new LikeInfo();
        }
        return this.like_info;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public Vexpr getVexpr() {
        if (this.vexpr == null) {
            this.vexpr = new Vexpr();
        }
        return this.vexpr;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLike_info(LikeInfo like_info) {
        this.like_info = like_info;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setVexpr(Vexpr vexpr) {
        this.vexpr = vexpr;
    }
}
