/*
 * Carries the content of a full-screen popup: an image URL and its MD5, a name, two description
 * lines, an amount, button text, a link and bottom text. fromJson builds it from a server JSON
 * object. The Parcel constructor and writeToParcel move the same nine fields between components in
 * one fixed order, and the class is also Serializable.
 */
package com.tencent.reading.module.fullscreensurprise.newuserredenvelope;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.FullScreenInfo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 新人红包信息
 *
 */
public class FullScreenNewUserRedEnvelopeInfo extends FullScreenInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 3309070458068134891L;

    /**
     * 弹窗配图
     */
    public String icon;

    /**
     * 弹窗配图的MD5
     */
    public String iconMd5;

    /**
     * 名称
     */
    public String name;

    /**
     * 第一行描述
     */
    public String firstDesc;

    /**
     * 第二行描述
     */
    public String secondDesc;

    /**
     * 钱数
     */
    public String money;

    /**
     * 按钮
     */
    public String textBtn;

    /**
     * 链接
     */
    public String linkUrl;

    /**
     * 底部文字描述
     */
    public String secondDescBottom;

    /**
     * Returns null for a null object. optString yields "" for missing keys, so every field is
     * non-null afterwards. money stays text and is not parsed.
     */
    public static FullScreenNewUserRedEnvelopeInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        FullScreenNewUserRedEnvelopeInfo info = new FullScreenNewUserRedEnvelopeInfo();
        info.icon = json.optString("icon");
        info.iconMd5 = json.optString("iconMd5");
        info.name = json.optString("name");
        info.firstDesc = json.optString("firstDesc");
        info.secondDesc = json.optString("secondDesc");
        info.money = json.optString("money");
        info.textBtn = json.optString("textBtn");
        info.linkUrl = json.optString("linkUrl");
        info.secondDescBottom = json.optString("secondDescBottom");
        return info;
    }

    public FullScreenNewUserRedEnvelopeInfo() {

    }

    /**
     * Reads must follow exactly the order used in writeToParcel; adding a field means adding it at
     * the same position in both. Neither method transfers state inherited from FullScreenInfo.
     */
    protected FullScreenNewUserRedEnvelopeInfo(Parcel in) {
        icon = in.readString();
        iconMd5 = in.readString();
        name = in.readString();
        firstDesc = in.readString();
        secondDesc = in.readString();
        money = in.readString();
        textBtn = in.readString();
        linkUrl = in.readString();
        secondDescBottom = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<FullScreenNewUserRedEnvelopeInfo> CREATOR = new Creator<FullScreenNewUserRedEnvelopeInfo>() {
        @Override
        public FullScreenNewUserRedEnvelopeInfo createFromParcel(Parcel in) {
            return new FullScreenNewUserRedEnvelopeInfo(in);
        }

        @Override
        public FullScreenNewUserRedEnvelopeInfo[] newArray(int size) {
            return new FullScreenNewUserRedEnvelopeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(iconMd5);
        dest.writeString(name);
        dest.writeString(firstDesc);
        dest.writeString(secondDesc);
        dest.writeString(money);
        dest.writeString(textBtn);
        dest.writeString(linkUrl);
        dest.writeString(secondDescBottom);
    }
}
