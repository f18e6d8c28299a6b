/*
 * Holds one fortune reading, made of an integer ave, a display name and three MinetabFortune parts
 * for money, work and love, so that it can travel through Java serialization and Android Parcels.
 * A Parcel is read back by position, so writeToParcel and the Parcel constructor must keep the
 * same order: the int, then the three nested parcelables, then the string.
 */
package com.tencent.reading.minetab.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class MineTabFortuneItem implements Parcelable, Serializable {
    private static final long serialVersionUID = -306656262967927083L;

    public int ave;
    public MinetabFortune money;
    public MinetabFortune work;
    public MinetabFortune love;
    public String name;

    public String getName() {
        return StringUtils2.nullToZero(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout, so any new field must be written and read at the same
        // position in the Parcel constructor.
        dest.writeInt(this.ave);
        dest.writeParcelable(this.money, flags);
        dest.writeParcelable(this.work, flags);
        dest.writeParcelable(this.love, flags);
        dest.writeString(this.name);
    }

    public MineTabFortuneItem() {
    }

    protected MineTabFortuneItem(Parcel in) {
        this.ave = in.readInt();
        // Each nested part is read with MinetabFortune's class loader, and a null written by
        // writeParcelable comes back as null.
        this.money = in.readParcelable(MinetabFortune.class.getClassLoader());
        this.work = in.readParcelable(MinetabFortune.class.getClassLoader());
        this.love = in.readParcelable(MinetabFortune.class.getClassLoader());
        this.name = in.readString();
    }

    /**
     * Android finds CREATOR by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<MineTabFortuneItem> CREATOR = new Parcelable.Creator<MineTabFortuneItem>() {
        @Override
        public MineTabFortuneItem createFromParcel(Parcel source) {
            return new MineTabFortuneItem(source);
        }

        @Override
        public MineTabFortuneItem[] newArray(int size) {
            return new MineTabFortuneItem[size];
        }
    };
}
