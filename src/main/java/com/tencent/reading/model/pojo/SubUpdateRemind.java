/*
 * A parcelable and Java-serializable model for a subscription update reminder. It holds a title,
 * description, channel name, page, display type and a list of nested media entries, each with
 * icon, channel name and child fields. Parceling writes the fields in a fixed order that the
 * parcel constructor must read back exactly. The media list travels as a typed list rebuilt
 * through the nested CREATOR. getIconUrls flattens that list into its icon strings.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubUpdateRemind implements Parcelable, Serializable {

    /**
     * Android unparcels this type through this public static field, which hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<SubUpdateRemind> CREATOR = new Creator<SubUpdateRemind>() {
        public SubUpdateRemind createFromParcel(Parcel in) {
            return new SubUpdateRemind(in);
        }


        public SubUpdateRemind[] newArray(int size) {
            return new SubUpdateRemind[size];
        }


    };
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -4881945759615555239L;
    public String desc;
    public int showType;
    /**
     * Only the no-arg constructor keeps this empty list; the parcel constructor replaces it with
     * whatever createTypedArrayList returns.
     */
    public List<SubUpdateRemind.SubUpdateMediaInfo> list = new ArrayList<SubUpdateRemind.SubUpdateMediaInfo>();
    public int page;
    public String title;
    public String chlname;

    public SubUpdateRemind() {
        super();
    }


    /**
     * Reads page, showType, title, list, chlname and desc, in the same order writeToParcel writes
     * them; reordering one side without the other assigns values to the wrong fields.
     */
    protected SubUpdateRemind(Parcel in) {
        this.page = in.readInt();
        this.showType = in.readInt();
        this.title = in.readString();
        this.list = in.createTypedArrayList(SubUpdateRemind.SubUpdateMediaInfo.CREATOR);
        this.chlname = in.readString();
        this.desc = in.readString();
    }

    /**
     * Returns a new list with one entry per media info, in list order, and keeps null icons as
     * null entries; when ListUtils reports the list empty the result is an empty list, not null.
     */
    public List<String> getIconUrls(){
        List<String> icons = new ArrayList<String>();
        if(!ListUtils.isEmpty(list)){
            for(SubUpdateMediaInfo info : list){
                icons.add(info.icon);
            }
        }
        return icons;
    }

    public static class SubUpdateMediaInfo implements Parcelable, Serializable {
        public static final Parcelable.Creator<SubUpdateMediaInfo> CREATOR = new Parcelable.Creator<SubUpdateRemind.SubUpdateMediaInfo>() {
            public SubUpdateMediaInfo createFromParcel(Parcel source) {
                return new SubUpdateMediaInfo(source);
            }


            public SubUpdateMediaInfo[] newArray(int size) {
                return new SubUpdateRemind.SubUpdateMediaInfo[size];
            }


        };
        private static final long serialVersionUID = 937176589064732827L;
        public String icon;
        public String chlname;
        public String child;

        public SubUpdateMediaInfo() {
            super();
        }

        public int describeContents() {
            return 0;
        }


        /**
         * Reads child, chlname and icon in the order writeToParcel below writes them.
         */
        protected SubUpdateMediaInfo(Parcel in) {
            this.child = in.readString();
            this.chlname = in.readString();
            this.icon = in.readString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.child);
            dest.writeString(this.chlname);
            dest.writeString(this.icon);
        }
    }

    public int describeContents() {
        return 0;
    }


    /**
     * Must stay in step with the field order read by the parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page);
        dest.writeInt(this.showType);
        dest.writeString(this.title);
        dest.writeTypedList(this.list);
        dest.writeString(this.chlname);
        dest.writeString(this.desc);
    }

}
