/*
 * Serializable action-tab settings: image URL with imgMd5, action URL, openWith mode, activity and
 * tip text; isValid checks that the required strings are present.
 */
package com.tencent.reading.model.pojo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

public class ActionTabConfig implements Serializable {
    private static final long serialVersionUID = -5975428381796823593L;

    public String version;
    public String imgUrl;
    public String imgMd5;
    public String actionUrl;
    public int    openWith;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has a null bitmap.
     */
    public transient Bitmap bitmap;
    public String activity;
    public String tip;

    public boolean isValid(){
        // False when version, imgUrl, imgMd5 or actionUrl is null or empty; openWith, activity and
        // tip are never checked.
        return !(TextUtils.isEmpty(version) || TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(imgMd5) || TextUtils.isEmpty(actionUrl));
    }

    @Override
    public String toString() {
        return "ActionTabConfig{" +
                "version='" + version + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgMd5='" + imgMd5 + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", openWith=" + openWith +
                ", bitmap=" + bitmap +
                ", activity='" + activity + '\'' +
                ", tip='" + tip + '\'' +
                '}';
    }
}
