package com.tencent.reading.tunnel.core.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.tunnel.core.protocol.model.MessageEntity;

/**
 * Carries a MessageEntity built elsewhere rather than one with a fixed command. It parcels that
 * entity as its only state.
 */
public class RegisterMessageWrapper extends AbstractMessageWrapper {
    public static final Parcelable.Creator<RegisterMessageWrapper> CREATOR = new Parcelable.Creator<RegisterMessageWrapper>() {
        @Override
        public RegisterMessageWrapper[] newArray(int i) {
            return new RegisterMessageWrapper[i];
        }

        @Override
        public RegisterMessageWrapper createFromParcel(Parcel parcel) {
            return new RegisterMessageWrapper(parcel);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.mPayload, i);
    }

    public RegisterMessageWrapper(MessageEntity messageEntity) {
        // A null entity is accepted. toBytes then yields an empty array and getCmd yields 0.
        this.mPayload = messageEntity;
    }

    public RegisterMessageWrapper(Parcel parcel) {
        // Rebuilds the entity with MessageEntity's class loader, matching the single
        // writeParcelable in writeToParcel.
        this.mPayload = (MessageEntity) parcel.readParcelable(MessageEntity.class.getClassLoader());
    }
}
