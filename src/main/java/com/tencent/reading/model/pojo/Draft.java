/*
 * Serializable comment draft with public string fields. Each getter passes its field through
 * StringUtils2.nullToEmpty rather than returning it directly, so reading the raw field can give a
 * different result.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 评论草稿
 */
public class Draft implements Serializable {
    private static final long serialVersionUID = 1103422389238L;

    public String id;
    public String text;
    public String photoPath;
    public String sendRequestID;

    @Override
    public String toString() {
        // A new Gson is built on each call and serializes the non-transient instance fields, so
        // the result is JSON text; the static serialVersionUID is left out.
        return new com.google.gson.Gson().toJson(this);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return StringUtils2.nullToEmpty(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhotoPath() {
        return StringUtils2.nullToEmpty(photoPath);
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getSendRequestID() {
        return StringUtils2.nullToEmpty(sendRequestID);
    }

    public void setSendRequestID(String sendRequestID) {
        this.sendRequestID = sendRequestID;
    }
}
