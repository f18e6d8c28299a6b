/*
 * Game details that can move between components as a Parcelable or be stored through Java
 * serialization; it carries the same eight string fields as GameInfoSt.
 */
package com.tencent.reading.push.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PushGameInfo implements Parcelable, Serializable {
    /**
     * Framework entry point for unparceling: createFromParcel and newArray delegate to the typed
     * helpers above them.
     */
    public static final Creator<PushGameInfo> CREATOR = new Creator() {

        public PushGameInfo newPushGameInfo(Parcel parcel) {
            return new PushGameInfo(parcel);
        }

        public PushGameInfo[] newPushGameInfoArray(int i) {
            return new PushGameInfo[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return newPushGameInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newPushGameInfoArray(i);
        }
    };
    private static final long serialVersionUID = 3624786178089252189L;
    public String channel_id;
    public String download_url;
    public String down_source;
    public String gameId;
    public String icon;
    public String identifier;
    public String name;
    public String size;

    public PushGameInfo() {
    }

    /**
     * Reads strings in the exact order writeToParcel writes them; adding or reordering a field
     * needs the same change in both places, or values shift into the wrong fields.
     */
    protected PushGameInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.size = parcel.readString();
        this.icon = parcel.readString();
        this.identifier = parcel.readString();
        this.channel_id = parcel.readString();
        this.download_url = parcel.readString();
        this.gameId = parcel.readString();
        this.down_source = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return "PushGameInfo{name='" + this.name + "', size='" + this.size + "', icon='" + this.icon + "', identifier='" + this.identifier + "', channel_id='" + this.channel_id + "', download_url='" + this.download_url + "', gameId='" + this.gameId + "', down_source='" + this.down_source + "'}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.size);
        parcel.writeString(this.icon);
        parcel.writeString(this.identifier);
        parcel.writeString(this.channel_id);
        parcel.writeString(this.download_url);
        parcel.writeString(this.gameId);
        parcel.writeString(this.down_source);
    }
}
