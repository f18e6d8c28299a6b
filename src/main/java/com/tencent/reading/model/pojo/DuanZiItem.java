/*
 * Carries a description, an image link with its height and width, and a type string, and can
 * travel in a Parcel or through Java serialization. The parcel constructor mirrors writeToParcel
 * field for field: string, string, int, int, string.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DuanZiItem implements Parcelable, Serializable {

    private static final long serialVersionUID = -7343084808940631679L;
    public String desc;
    public String img_url;
    public int img_url_height;
    public int img_url_width;
    public String type;

    public DuanZiItem() {
    }

    /**
     * Reads must keep the writer's sequence. Swapping the two int reads would silently exchange
     * height and width, because both are ints.
     */
    protected DuanZiItem(Parcel in) {
        desc = in.readString();
        img_url = in.readString();
        img_url_height = in.readInt();
        img_url_width = in.readInt();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(img_url);
        dest.writeInt(img_url_height);
        dest.writeInt(img_url_width);
        dest.writeString(type);
    }

    /**
     * The framework looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<DuanZiItem> CREATOR = new DuanZiItemCreator();
}
