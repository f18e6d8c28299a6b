/*
 * Carries an int state plus eight strings, parsed from JSON or restored from a Parcel or by Java
 * serialization. It has no getters, so callers read the public fields directly and must handle
 * null strings themselves.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RosePayInfo implements Parcelable ,Serializable{

    private static final long serialVersionUID = 3177826738211233027L;

    public int state;
    public String host_nick;
    public String host_head;
    public String title;
    public String guests;
    public String time;
    public String fare;
    public String desc;
    public String comment_count;



    /**
     * Reads state with readInt first, then the eight strings in the order writeToParcel writes
     * them; a new field must be added at the same position on both sides.
     */
    protected RosePayInfo(Parcel in) {
        this.state = in.readInt();
        this.host_nick = in.readString();
        this.host_head = in.readString();
        this.title = in.readString();
        this.guests = in.readString();
        this.time = in.readString();
        this.fare = in.readString();
        this.desc =in.readString();
        this.comment_count =in.readString();
    }

    /**
     * RoseDetailData.getPay_info uses this no-argument constructor to create an empty instance
     * when none was parsed.
     */
    public RosePayInfo(){

    }


    public static final Parcelable.Creator<RosePayInfo> CREATOR = new Parcelable.Creator<RosePayInfo>() {
        @Override
        public RosePayInfo createFromParcel(Parcel source) {
            return new RosePayInfo(source);
        }

        @Override
        public RosePayInfo[] newArray(int size) {
            return new RosePayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // state is written as an int, not a string, and its slot has to stay first to match the
        // Parcel constructor.
        dest.writeInt(state);
        dest.writeString(host_nick);
        dest.writeString(host_head);
        dest.writeString(title);
        dest.writeString(guests);
        dest.writeString(time);
        dest.writeString(fare);
        dest.writeString(desc);
        dest.writeString(comment_count);
    }
}
