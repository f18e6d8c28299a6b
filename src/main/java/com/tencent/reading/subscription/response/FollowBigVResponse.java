/*
 * Holds the result of a follow call (an int status code, version and update flags, a follow state,
 * a message and one card) and carries it between components either as a Parcel through CREATOR or
 * as a Java serialized object. The Parcel writer and the Parcel constructor must visit the fields
 * in the same order. equals and hashCode agree because both use the same four fields.
 */
package com.tencent.reading.subscription.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FollowBigVResponse implements Parcelable, Serializable {
    /**
     * Parcel readers look up CREATOR to rebuild the object; it hands the Parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<FollowBigVResponse> CREATOR = new Parcelable.Creator<FollowBigVResponse>() {
        @Override // android.os.Parcelable.Creator
        public FollowBigVResponse createFromParcel(Parcel source) {
            return new FollowBigVResponse(source);
        }

        @Override // android.os.Parcelable.Creator
        public FollowBigVResponse[] newArray(int size) {
            return new FollowBigVResponse[size];
        }
    };
    private static final long serialVersionUID = -8908764517918756002L;
    /**
     * Starts as an empty card, so a default-constructed response never holds null here; reading
     * from a Parcel replaces it with whatever was written, and a null written reads back as null.
     */
    public RssCatListItem card = new RssCatListItem();
    public int followStatus;
    public String info;
    public int ret;
    public String update;
    public String version;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The order ret, version, update, followStatus, info, card is a contract with the Parcel
        // constructor; reordering either side shifts every later read.
        dest.writeInt(this.ret);
        dest.writeString(this.version);
        dest.writeString(this.update);
        dest.writeInt(this.followStatus);
        dest.writeString(this.info);
        dest.writeParcelable(this.card, flags);
    }

    public FollowBigVResponse() {
    }

    protected FollowBigVResponse(Parcel in) {
        this.ret = in.readInt();
        this.version = in.readString();
        this.update = in.readString();
        this.followStatus = in.readInt();
        this.info = in.readString();
        this.card = (RssCatListItem) in.readParcelable(RssCatListItem.class.getClassLoader());
    }

    /**
     * Never returns null: a missing info becomes an empty string.
     */
    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(this.info);
    }

    /**
     * Only the exact string "1" counts; null or any other text gives false.
     */
    public boolean needUpdate() {
        return "1".equals(this.update);
    }

    public boolean isDataEmpty() {
        return true;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FollowBigVResponse response = (FollowBigVResponse) o;
        // Compares only ret, followStatus, version and update; info and card play no part, so two
        // responses with different cards can still be equal.
        if (this.ret != response.ret || this.followStatus != response.followStatus) {
            return false;
        }
        String str = this.version;
        if (str == null ? response.version != null : !str.equals(response.version)) {
            return false;
        }
        String str2 = this.update;
        if (str2 == null ? response.update == null : str2.equals(response.update)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds ret, version, update and followStatus with factor 31, with a null string counting
        // as 0; e.g. ret=1, both strings null and followStatus=2 give (31*31)*31+2 = 29793.
        int hashCode = this.ret * 31;
        String str = this.version;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.update;
        return ((hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31) + this.followStatus;
    }

    @Override // java.lang.Object
    public String toString() {
        return "FollowBigVResponse{ret='" + this.ret + "', version='" + this.version + "', update='" + this.update + "', followStatus=" + this.followStatus + '}';
    }

    public int getRet() {
        return this.ret;
    }

    /**
     * A ret of 0 means success; any other code, negative ones included, is a failure.
     */
    public boolean isSuccess() {
        return this.ret == 0;
    }
}
