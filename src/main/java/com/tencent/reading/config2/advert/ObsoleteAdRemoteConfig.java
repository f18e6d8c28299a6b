/*
 * Holds six legacy ad settings as strings, each starting empty, with one getter and one setter per
 * field and no interpretation of the values. It is Serializable under a fixed serialVersionUID.
 */
package com.tencent.reading.config2.advert;

import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;

public class ObsoleteAdRemoteConfig implements ConfigModel2, Serializable {

    /**
     * Changing this constant makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4059237228015719909L;

    private String picShowNum = "";
    private String textShowNum = "";
    private String commentShowNum = "";
    private String photoShowNum = "";
    private String pointShowNum = "";
    private String gdtTextShowNum = "";

    /**
     * Exposes the serialization constant as a static method; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getCommentShowNum() {
        return commentShowNum;
    }

    public String getGdtTextShowNum() {
        return gdtTextShowNum;
    }

    public String getPhotoShowNum() {
        return photoShowNum;
    }

    public String getPicShowNum() {
        return picShowNum;
    }

    public String getPointShowNum() {
        return pointShowNum;
    }

    public String getTextShowNum() {
        return textShowNum;
    }

    /**
     * Setters store whatever they receive, including null, which replaces the empty default.
     */
    public void setCommentShowNum(String commentShowNum) {
        this.commentShowNum = commentShowNum;
    }

    public void setGdtTextShowNum(String gdtTextShowNum) {
        this.gdtTextShowNum = gdtTextShowNum;
    }

    public void setPhotoShowNum(String photoShowNum) {
        this.photoShowNum = photoShowNum;
    }

    public void setPicShowNum(String picShowNum) {
        this.picShowNum = picShowNum;
    }

    public void setPointShowNum(String pointShowNum) {
        this.pointShowNum = pointShowNum;
    }

    public void setTextShowNum(String textShowNum) {
        this.textShowNum = textShowNum;
    }
}
