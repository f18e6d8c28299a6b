/*
 * Carries the result of one request as a Parcelable: the request id, the raw payload bytes and a
 * status code. The parcel constructor reads the fields in the same order that writeToParcel writes
 * them: id, byte array, then status.
 */
package com.tencent.reading.tunnel.core.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalResponseDataHolder extends RegisterData implements Parcelable {
    public static final Parcelable.Creator<NormalResponseDataHolder> CREATOR = new Parcelable.Creator<NormalResponseDataHolder>() {
        @Override
        public NormalResponseDataHolder[] newArray(int i) {
            return new NormalResponseDataHolder[i];
        }

        @Override
        public NormalResponseDataHolder createFromParcel(Parcel parcel) {
            return new NormalResponseDataHolder(parcel);
        }
    };
    /**
     * Intended values for mStatusCode. Neither constructor checks that a given code is one of
     * them.
     */
    public static final int STATUS_CANCEL = 2;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_SUCCESS = 0;

    private int mRequestId;

    private byte[] mPayload;

    private int mStatusCode;

    @Override
    public int describeContents() {
        return 0;
    }

    public NormalResponseDataHolder(int requestId, byte[] payload, int statusCode) {
        this.mRequestId = requestId;
        this.mPayload = payload;
        this.mStatusCode = statusCode;
    }

    public NormalResponseDataHolder(Parcel parcel) {
        this.mRequestId = parcel.readInt();
        // createByteArray yields null when a null array was written, so a null payload survives
        // the round trip as null.
        this.mPayload = parcel.createByteArray();
        this.mStatusCode = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mRequestId);
        parcel.writeByteArray(this.mPayload);
        parcel.writeInt(this.mStatusCode);
    }
}
