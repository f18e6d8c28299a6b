package com.tencent.reading.tunnel.core.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.tunnel.core.protocol.model.MessageEntity;

/**
 * Puts caller-supplied report bytes into a MessageEntity with command 8. That entity is the
 * wrapper's whole parcelled state.
 */
public class ReportMessageWrapper extends AbstractMessageWrapper {
    public static final Parcelable.Creator<ReportMessageWrapper> CREATOR = new Parcelable.Creator<ReportMessageWrapper>() {
        @Override
        public ReportMessageWrapper[] newArray(int i) {
            return new ReportMessageWrapper[i];
        }

        @Override
        public ReportMessageWrapper createFromParcel(Parcel parcel) {
            return new ReportMessageWrapper(parcel);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportMessageWrapper(byte[] payload) {
        // The payload array is passed to the entity as given, and the command is fixed at 8.
        this.mPayload = new MessageEntity((short) 8, payload);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.mPayload, i);
    }

    public ReportMessageWrapper(Parcel parcel) {
        // Reads the one nested Parcelable written by writeToParcel, using MessageEntity's class
        // loader to recreate it.
        this.mPayload = (MessageEntity) parcel.readParcelable(MessageEntity.class.getClassLoader());
    }
}
