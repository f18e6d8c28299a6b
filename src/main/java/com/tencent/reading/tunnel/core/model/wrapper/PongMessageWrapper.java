package com.tencent.reading.tunnel.core.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.tunnel.core.protocol.model.MessageEntity;

/**
 * Holds a MessageEntity with command 5 and an empty body. The entity moves through a Parcel as the
 * wrapper's only field.
 */
public class PongMessageWrapper extends AbstractMessageWrapper {
    public static final Parcelable.Creator<PongMessageWrapper> CREATOR = new Parcelable.Creator<PongMessageWrapper>() {
        @Override
        public PongMessageWrapper[] newArray(int i) {
            return new PongMessageWrapper[i];
        }

        @Override
        public PongMessageWrapper createFromParcel(Parcel parcel) {
            return new PongMessageWrapper(parcel);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PongMessageWrapper() {
        // Builds the fixed empty message, so callers supply no data.
        this.mPayload = new MessageEntity((short) 5, new byte[0]);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.mPayload, i);
    }

    public PongMessageWrapper(Parcel parcel) {
        // The read mirrors writeToParcel's single writeParcelable call, and the class loader lets
        // the nested entity be recreated.
        this.mPayload = (MessageEntity) parcel.readParcelable(MessageEntity.class.getClassLoader());
    }
}
