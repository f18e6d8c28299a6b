package com.tencent.reading.tunnel.core.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.tunnel.core.protocol.model.MessageEntity;

/**
 * Wraps a MessageEntity built with command 3 and an empty body. It crosses process boundaries by
 * writing that entity into a Parcel as a single nested Parcelable.
 */
public class DisconnectMessageWrapper extends AbstractMessageWrapper {
    public static final Parcelable.Creator<DisconnectMessageWrapper> CREATOR = new Parcelable.Creator<DisconnectMessageWrapper>() {
        @Override
        public DisconnectMessageWrapper[] newArray(int i) {
            return new DisconnectMessageWrapper[i];
        }

        @Override
        public DisconnectMessageWrapper createFromParcel(Parcel parcel) {
            return new DisconnectMessageWrapper(parcel);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DisconnectMessageWrapper() {
        this.mPayload = new MessageEntity((short) 3, new byte[0]);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The entity is the only state written, so the parcel constructor must read back exactly
        // one Parcelable.
        parcel.writeParcelable(this.mPayload, i);
    }

    public DisconnectMessageWrapper(Parcel parcel) {
        // Uses MessageEntity's own class loader so the nested object can be recreated. The command
        // comes from the parcel rather than being reset to 3.
        this.mPayload = (MessageEntity) parcel.readParcelable(MessageEntity.class.getClassLoader());
    }
}
