/*
 * Carries the result of an ad load: status code and message, the ad item, its load strategy and a
 * cookie. It can be passed both as a Parcelable and through Java serialization.
 */
package com.tencent.reading.commerce.adload;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public class AdLoadResponse implements Parcelable, Serializable {
    public static final Parcelable.Creator<AdLoadResponse> CREATOR = new Parcelable.Creator<AdLoadResponse>() {
        @Override
        public AdLoadResponse createFromParcel(Parcel parcel) {
            return new AdLoadResponse(parcel);
        }

        @Override
        public AdLoadResponse[] newArray(int i) {
            return new AdLoadResponse[i];
        }
    };
    /**
     * Changing this value stops Java serialization from reading instances written with the old
     * one.
     */
    private static final long serialVersionUID = -8793864832986208917L;
    public String cookie;
    public int code;
    public String msg;
    public Item item;
    public AdLoadStrategy adLoadStrategy;

    @Override
    public int describeContents() {
        return 0;
    }

    public AdLoadResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (code, msg, item, strategy,
     * cookie); both sides must change together.
     */
    protected AdLoadResponse(Parcel parcel) {
        this.code = parcel.readInt();
        this.msg = parcel.readString();
        this.item = (Item) parcel.readParcelable(Item.class.getClassLoader());
        this.adLoadStrategy = (AdLoadStrategy) parcel.readParcelable(AdLoadStrategy.class.getClassLoader());
        this.cookie = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor's read order.
        parcel.writeInt(this.code);
        parcel.writeString(this.msg);
        parcel.writeParcelable(this.item, i);
        parcel.writeParcelable(this.adLoadStrategy, i);
        parcel.writeString(this.cookie);
    }
}
