/*
 * Bookmark with a tag string and an int type that can move between components both as an Android
 * Parcelable and through Java serialization. The Parcel constructor reads tag and then type, the
 * same order writeToParcel writes them, so the two methods must change together.
 */
package com.tencent.reading.house.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Bookmark implements Parcelable, Serializable {
    /**
     * Android looks up this static CREATOR field by name to rebuild Bookmark instances from a
     * Parcel.
     */
    public static final Creator<Bookmark> CREATOR = new BookmarkCreator();
    private static final long serialVersionUID = 9029556644310016590L;
    private String tag;
    private int type;

    public Bookmark(Parcel parcel) {
        this.tag = parcel.readString();
        this.type = parcel.readInt();
    }

    public String getTag() {
        return StringUtils2.nullToEmpty(this.tag);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        // Formats the int as decimal text, e.g. 4 becomes "4", passes it through safeIntString and
        // parses the result; Integer.parseInt throws if the returned text is not a decimal int.
        return Integer.parseInt(StringUtils2.safeIntString("" + this.type));
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeInt(this.type);
    }
}
