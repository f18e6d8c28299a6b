/*
 * Video-tab channel entry that can travel both as a Parcelable and through Java serialization. The
 * Parcel constructor and writeToParcel read and write the six fields in the same order.
 * VideoChannelManager stores lists of these items and turns each one into a Channel.
 */
package com.tencent.reading.videotab;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoChannelItem implements Parcelable, Serializable {

    /**
     * Changing this id makes lists serialized earlier fail to decode; VideoChannelManager then
     * falls back to its default channel.
     */
    private static final long serialVersionUID = -3248386000462934833L;

    public String chlid; //频道id
    public String rendtype; //渲染类型
    public String chlname; //频道名称
    public String h5;
    public int cgitype;
    /**
     * Kept as an int and passed unchanged to Channel.setIsImmersed.
     */
    public int isImmersed; // 0-false 1-true

    public VideoChannelItem() {

    }

    protected VideoChannelItem(Parcel in) {
        chlid = in.readString();
        rendtype = in.readString();
        chlname = in.readString();
        h5 = in.readString();
        cgitype = in.readInt();
        isImmersed = in.readInt();
    }

    /**
     * createFromParcel rebuilds an item through the Parcel constructor; newArray only allocates an
     * empty array.
     */
    public static final Creator<VideoChannelItem> CREATOR = new Creator<VideoChannelItem>() {
        @Override
        public VideoChannelItem createFromParcel(Parcel in) {
            return new VideoChannelItem(in);
        }

        @Override
        public VideoChannelItem[] newArray(int size) {
            return new VideoChannelItem[size];
        }
    };

    public String getChlid() {
        return chlid;
    }

    public String getChlname() {
        return chlname;
    }

    public String getRendtype() {
        return rendtype;
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    public void setChlname(String chlname) {
        this.chlname = chlname;
    }

    public void setRendtype(String rendtype) {
        this.rendtype = rendtype;
    }

    @Override
    public String toString() {
        return "VideoChannelItem{" +
                "chlid='" + chlid + '\'' +
                ", rendtype='" + rendtype + '\'' +
                ", chlname='" + chlname + '\'' +
                ", h5='" + h5 + '\'' +
                ", cgitype='" + cgitype + '\'' +
                ", isImmersed='" + isImmersed + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(chlid);
        parcel.writeString(rendtype);
        parcel.writeString(chlname);
        parcel.writeString(h5);
        parcel.writeInt(cgitype);
        parcel.writeInt(isImmersed);
    }
}
