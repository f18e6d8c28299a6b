/*
 * Holds an id, an egid and a list of VexprItem, Serializable and Parcelable; the Parcel
 * constructor and writeToParcel share one field order, and getList creates the list on demand.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一篇文章的表态：表态组 id 与各项计数
 */
public class Vexpr implements Parcelable, Serializable {
    private static final long serialVersionUID = 7662215995677L;

    public String id;
    public String egid;
    public ArrayList<VexprItem> list;

    public static final Parcelable.Creator<Vexpr> CREATOR = new Parcelable.Creator<Vexpr>() {
        @Override
        public Vexpr createFromParcel(Parcel source) {
            return new Vexpr(source);
        }

        @Override
        public Vexpr[] newArray(int size) {
            return new Vexpr[size];
        }
    };

    public Vexpr() {
    }

    protected Vexpr(Parcel in) {
        id = in.readString();
        egid = in.readString();
        // Reads the list written by writeTypedList using VexprItem.CREATOR; a null list written
        // there comes back as null, not empty.
        list = in.createTypedArrayList(VexprItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(egid);
        // Written last, after both strings, because the Parcel constructor reads it last.
        dest.writeTypedList(list);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEgid() {
        return StringUtils2.nullToEmpty(egid);
    }

    public void setEgid(String egid) {
        this.egid = egid;
    }

    public ArrayList<VexprItem> getList() {
        // Creates and stores an empty list on first call, so callers never get null and items they
        // add stay on this object.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(ArrayList<VexprItem> list) {
        this.list = list;
    }
}
