package com.tencent.reading.tunnel.core.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.tunnel.core.protocol.model.MessageEntity;

/**
 * Holds a MessageEntity with command 4 and no body. The entity is parcelled as one nested
 * Parcelable and rebuilt from it on the receiving side.
 */
public class PingMessageWrapper extends AbstractMessageWrapper {
    public static final Parcelable.Creator<PingMessageWrapper> CREATOR = new Parcelable.Creator<PingMessageWrapper>() {
        @Override
        public PingMessageWrapper[] newArray(int i) {
            return new PingMessageWrapper[i];
        }

        @Override
        public PingMessageWrapper createFromParcel(Parcel parcel) {
            return new PingMessageWrapper(parcel);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PingMessageWrapper() {
        // The zero-length array keeps toBytes and the entity free of a null body.
        this.mPayload = new MessageEntity((short) 4, new byte[0]);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.mPayload, i);
    }

    public PingMessageWrapper(Parcel parcel) {
        // Restores whatever entity was written, using its class loader. The one readParcelable
        // here pairs with the single writeParcelable.
        this.mPayload = (MessageEntity) parcel.readParcelable(MessageEntity.class.getClassLoader());
    }
}
