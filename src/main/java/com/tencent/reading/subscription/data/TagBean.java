/*
 * Holds a tag's id, name, site and subscriber count, and can be passed through an Android Parcel
 * or Java serialization.
 */
package com.tencent.reading.subscription.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TagBean implements Parcelable, Serializable {
    private static final long serialVersionUID = -5954008855289945370L;
    public String tagid;
    public String tagname;
    public String site;

    public int subCount;

    /**
     * Android looks up this static CREATOR field by name to rebuild TagBean objects from a Parcel.
     */
    public static final Parcelable.Creator<TagBean> CREATOR = new TagBeanCreator();

    @Override
    public String toString() {
        return "TagBean{" +
                "tagid='" + tagid + '\'' +
                ", tagname='" + tagname + '\'' +
                ", site='" + site + '\'' +
                ", subCount=" + subCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; reordering either
        // side scrambles the fields.
        dest.writeString(this.tagid);
        dest.writeString(this.tagname);
        dest.writeString(this.site);
        dest.writeInt(this.subCount);
    }

    public TagBean() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: three strings, then the int
     * count.
     */
    protected TagBean(Parcel in) {
        this.tagid = in.readString();
        this.tagname = in.readString();
        this.site = in.readString();
        this.subCount = in.readInt();
    }
}
