/*
 * Carries one text style entry: prefix and suffix text plus weight and show strings, moved by
 * Parcel and by Java serialization. writeToParcel and the Parcel constructor handle the four
 * fields in the same fixed order. The getters return the fields through StringUtils.nullToEmpty.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class RoseTxtStyle implements Parcelable, Serializable {

    private static final long serialVersionUID = -1593860544618889918L;

    public String pre; //前缀文案

    public String end; //后缀文案

    public String weight;

    public String show;

    /**
     * CREATE and CREATOR refer to one RoseTxtStyleCreator instance. Android unparceling looks up
     * the static field named CREATOR by reflection, so that name must stay even if CREATE is
     * renamed.
     */
    public static final Parcelable.Creator<RoseTxtStyle> CREATE = new RoseTxtStyleCreator();

    public static final Parcelable.Creator<RoseTxtStyle> CREATOR = CREATE;

    public RoseTxtStyle() {
        super();
    }

    /**
     * The order pre, end, weight, show must match writeToParcel exactly, or the values land in the
     * wrong fields.
     */
    public RoseTxtStyle(Parcel parcel) {
        this.pre = parcel.readString();
        this.end = parcel.readString();
        this.weight = parcel.readString();
        this.show = parcel.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pre);
        dest.writeString(this.end);
        dest.writeString(this.weight);
        dest.writeString(this.show);
    }

    public String getPre() {
        return StringUtils.nullToEmpty(pre);
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public String getEnd() {
        return StringUtils.nullToEmpty(end);
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getWeight() {
        return StringUtils.nullToEmpty(weight);
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShow() {
        return StringUtils.nullToEmpty(show);
    }

    public void setShow(String show) {
        this.show = show;
    }

}
