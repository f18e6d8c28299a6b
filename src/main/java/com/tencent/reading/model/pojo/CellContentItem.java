package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CellContentItem implements Parcelable, Serializable {
    /**
     * Android looks this field up by name on Parcelable classes to rebuild instances, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CellContentItem> CREATOR = new Parcelable.Creator<CellContentItem>() {
        @Override // android.os.Parcelable.Creator
        public CellContentItem createFromParcel(Parcel source) {
            return new CellContentItem(source);
        }

        @Override // android.os.Parcelable.Creator
        public CellContentItem[] newArray(int size) {
            return new CellContentItem[size];
        }
    };
    /**
     * Fixed so that Java serialization keeps accepting stored instances as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -5914719156401814914L;
    public String cellDesc_1;
    public String cellDesc_2;
    public String cellIcon;
    /**
     * Icon sizes are kept as strings, not numbers, so any parsing is left to callers.
     */
    public String cellIconHeight;
    public String cellIconNight;
    public String cellIconWidth;
    public String cellId;
    public Item cellListItem;
    public String cellName;
    public String cellTitle_1;
    public String cellTitle_2;
    public String cellVer;
    public String descColor;
    public String nameColor;
    public String titleDayColor;
    public String titleNightColor;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public CellContentItem() {
    }

    /**
     * Reads 15 strings and then one Parcelable in writeToParcel's order. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field.
     */
    public CellContentItem(Parcel parcel) {
        this.cellName = parcel.readString();
        this.cellIcon = parcel.readString();
        this.cellIconNight = parcel.readString();
        this.cellIconWidth = parcel.readString();
        this.cellIconHeight = parcel.readString();
        this.cellTitle_1 = parcel.readString();
        this.cellDesc_1 = parcel.readString();
        this.cellTitle_2 = parcel.readString();
        this.cellDesc_2 = parcel.readString();
        this.nameColor = parcel.readString();
        this.titleDayColor = parcel.readString();
        this.titleNightColor = parcel.readString();
        this.descColor = parcel.readString();
        this.cellId = parcel.readString();
        this.cellVer = parcel.readString();
        // Uses Item's class loader so the nested object can be rebuilt. A null written by
        // writeToParcel comes back as null.
        this.cellListItem = (Item) parcel.readParcelable(Item.class.getClassLoader());
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cellName);
        dest.writeString(this.cellIcon);
        dest.writeString(this.cellIconNight);
        dest.writeString(this.cellIconWidth);
        dest.writeString(this.cellIconHeight);
        dest.writeString(this.cellTitle_1);
        dest.writeString(this.cellDesc_1);
        dest.writeString(this.cellTitle_2);
        dest.writeString(this.cellDesc_2);
        dest.writeString(this.nameColor);
        dest.writeString(this.titleDayColor);
        dest.writeString(this.titleNightColor);
        dest.writeString(this.descColor);
        dest.writeString(this.cellId);
        dest.writeString(this.cellVer);
        // Passes the caller's flags on to the nested Item so it is written under the same flags as
        // this cell.
        dest.writeParcelable(this.cellListItem, flags);
    }
}
