/*
 * Carries three int settings for fonts and cell height across Parcel or Serializable boundaries.
 * writeToParcel emits cellHeightType, fontType and videoFontType as three ints, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that sequence; changing one side
 * without the other shifts every value.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AppFontConfig implements Parcelable, Serializable {
    public static final Creator<AppFontConfig> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return arrayOf(size);
        }

        public AppFontConfig fromParcel(Parcel parcel) {
            return new AppFontConfig(parcel);
        }

        public AppFontConfig[] arrayOf(int size) {
            return new AppFontConfig[size];
        }
    };
    private static final long serialVersionUID = 1312547521217161183L;
    public int cellHeightType;
    public int fontType;
    public int videoFontType;

    public AppFontConfig() {
    }

    /**
     * Protected, so code outside the package and subclasses gets Parcel-built instances only
     * through CREATOR.
     */
    protected AppFontConfig(Parcel parcel) {
        this.cellHeightType = parcel.readInt();
        this.fontType = parcel.readInt();
        this.videoFontType = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.cellHeightType);
        parcel.writeInt(this.fontType);
        parcel.writeInt(this.videoFontType);
    }
}
