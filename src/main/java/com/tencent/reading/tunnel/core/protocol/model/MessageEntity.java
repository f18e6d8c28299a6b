/*
 * Holds one message's command, raw payload, sequence number and return code. It can cross Android
 * process boundaries through a Parcel or be written to a stream, where only the payload bytes go
 * out. writeToParcel and the Parcel constructor must keep the same field order: payload, command,
 * return code, sequence.
 */
package com.tencent.reading.tunnel.core.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class MessageEntity extends MessageBase implements Parcelable, Serializable {

    public static final Parcelable.Creator<MessageEntity> CREATOR
            = new Parcelable.Creator<MessageEntity>() {
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }

        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };

    private byte[] mPayload;

    private short mCmd;

    /**
     * Starts at -1, which the two-argument constructor leaves in place until setSeq is called.
     */
    private int mSeq = -1;

    private byte mReturnCode;

    public MessageEntity(Parcel in) {
        mPayload = in.createByteArray();
        // The command was written as an int, so it is narrowed back to a short here.
        mCmd = (short) in.readInt();
        mReturnCode = in.readByte();
        mSeq = in.readInt();
    }

    public MessageEntity(short cmd, byte[] payload) {
        mPayload = payload;
        mCmd = cmd;
    }

    public int getSeq() {
        return mSeq;
    }

    public void setSeq(int seq) {
        mSeq = seq;
    }

    public void setReturnCode(byte returncode) {
        mReturnCode = returncode;
    }

    public byte getReturnCode() {
        return mReturnCode;
    }

    @Override
    public byte[] toByteArray() {
        // A null payload yields an empty array, never null, so callers can read its length
        // directly.
        if (null == mPayload) {
            return new byte[0];
        }
        return mPayload;
    }

    public void updatePayload(byte[] payload) {
        mPayload = payload;
    }

    public short getCmd() {
        return mCmd;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        // With a null payload nothing is written, which matches the zero-length result of
        // toByteArray.
        if (null != mPayload) {
            output.write(mPayload);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mPayload);
        // The short is widened to an int because Parcel has no short writer.
        dest.writeInt(mCmd);
        dest.writeByte(mReturnCode);
        dest.writeInt(mSeq);
    }
}
