/*
 * Holds a single int and passes it through a Parcel as one int.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StAdsInteraction implements Parcelable, Serializable {

    /**
     * Fixed so Java-serialized instances stay readable.
     */
    private static final long serialVersionUID = -4826450689427008976L;

    /**
     * Defaults to 0 when never set.
     */
    private int iShowModel;

    /**
     * Creation and array allocation delegate to readFromParcel and createArray.
     */
    public static final Creator<StAdsInteraction> CREATOR = new Creator<StAdsInteraction>() {
        public StAdsInteraction readFromParcel(Parcel source) {
            return new StAdsInteraction(source);
        }

        public StAdsInteraction[] createArray(int size) {
            return new StAdsInteraction[size];
        }

        @Override
        public StAdsInteraction createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public StAdsInteraction[] newArray(int size) {
            return createArray(size);
        }
    };

    public StAdsInteraction() {
    }

    /**
     * Reads the single int that writeToParcel wrote, so the two must change together.
     */
    protected StAdsInteraction(Parcel in) {
        this.iShowModel = in.readInt();
    }

    public void setIShowModel(int iShowModel) {
        this.iShowModel = iShowModel;
    }

    public int getIShowModel() {
        return this.iShowModel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iShowModel);
    }
}
