package com.tencent.reading.tunnel.core.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.tunnel.core.protocol.model.MessageEntity;

/**
 * Wraps caller-supplied bytes in a MessageEntity with command 7 and stamps a one-byte return code
 * on it. Only the entity, code included, is written to and read from a Parcel.
 */
public class PushAckMessageWrapper extends AbstractMessageWrapper {
    public static final Parcelable.Creator<PushAckMessageWrapper> CREATOR = new Parcelable.Creator<PushAckMessageWrapper>() {
        @Override
        public PushAckMessageWrapper[] newArray(int i) {
            return new PushAckMessageWrapper[i];
        }

        @Override
        public PushAckMessageWrapper createFromParcel(Parcel parcel) {
            return new PushAckMessageWrapper(parcel);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PushAckMessageWrapper(byte[] payload, byte returnCode) {
        this.mPayload = new MessageEntity((short) 7, payload);
        // Set after construction because the entity constructor takes only the command and body.
        // Reading the entity back from a parcel does not repeat this step.
        this.mPayload.setReturnCode(returnCode);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.mPayload, i);
    }

    public PushAckMessageWrapper(Parcel parcel) {
        // Restores the entity as written, so its command and return code come from the parcel.
        this.mPayload = (MessageEntity) parcel.readParcelable(MessageEntity.class.getClassLoader());
    }
}
