/*
 * Holds what an ad action does when triggered: a target type, an Android action, button text,
 * package and app ids, a jump type and four wxApp_ strings. It can be passed in a Parcel or by
 * Java serialization. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two must change together. String getters other than getWxApp_action turn
 * null into an empty string through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class ActionInfo implements Parcelable, Serializable {

    /**
     * Rebuilds instances for Android's Parcel machinery; newArray only allocates the array and
     * leaves every slot null.
     */
    public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
        @Override
        public ActionInfo createFromParcel(Parcel in) {
            return new ActionInfo(in);
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
        }
    };

    /**
     * Fixed so that objects serialized earlier still deserialize after fields are added; changing
     * it makes previously serialized copies fail to load.
     */
    private static final long serialVersionUID = -8054869505969005783L;
    public int targetType;
    public String androidAction;
    public String btnTxt;
    public String packageName;
    public String targetAppid;
    /**
     * Starts at 0 only for objects built with the no-arg constructor; the Parcel constructor
     * overwrites it with the stored value.
     */
    public int jumpType = 0;

    public String wxApp_rl;

    public String wxApp_token;

    public String wxApp_traceData;

    public String wxApp_action;


    public ActionInfo() {
    }

    /**
     * Read order must mirror writeToParcel, with ints in the first and sixth positions and strings
     * elsewhere; a mismatch shifts every later field.
     */
    protected ActionInfo(Parcel in) {
        targetType = in.readInt();
        androidAction = in.readString();
        btnTxt = in.readString();
        packageName = in.readString();
        targetAppid = in.readString();
        jumpType = in.readInt();
        wxApp_rl = in.readString();
        wxApp_token = in.readString();
        wxApp_traceData = in.readString();
        wxApp_action = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAndroidAction() {
        // Returns "" rather than null, so callers can use string methods without a null check.
        return StringUtils2.nullToEmpty(androidAction);
    }

    public String getBtnTxt() {
        return StringUtils2.nullToEmpty(btnTxt);
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getPackageName() {
        return StringUtils2.nullToEmpty(packageName);
    }

    public String getTargetAppId() {
        return StringUtils2.nullToEmpty(targetAppid);
    }

    public int getTargetType() {
        return targetType;
    }

    public String getWxApp_action() {
        return wxApp_action;
    }

    public String getWxApp_rl() {
        return StringUtils2.nullToEmpty(wxApp_rl);
    }

    public String getWxApp_token() {
        return StringUtils2.nullToEmpty(wxApp_token);
    }

    public String getWxApp_traceData() {
        return StringUtils2.nullToEmpty(wxApp_traceData);
    }

    @Override
    public String toString() {
        // Includes only four fields, so the target app id, jump type and wxApp_ values never
        // appear in this text.
        return "ActionInfo{" +
                "targetType=" + targetType +
                ", androidAction='" + androidAction + '\'' +
                ", btnTxt='" + btnTxt + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the layout that the Parcel constructor reads back.
        dest.writeInt(targetType);
        dest.writeString(androidAction);
        dest.writeString(btnTxt);
        dest.writeString(packageName);
        dest.writeString(targetAppid);
        dest.writeInt(jumpType);
        dest.writeString(wxApp_rl);
        dest.writeString(wxApp_token);
        dest.writeString(wxApp_traceData);
        dest.writeString(wxApp_action);
    }
}
