/*
 * Holds a response whose status code ret is a string, together with a message and version and
 * update flags, and moves it as a Parcel or as a Java serialized object. Parcel writing and
 * reading both use the order ret, info, version, update, and equals and hashCode both cover all
 * four fields, so equal objects hash alike.
 */
package com.tencent.reading.subscription.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssMediaSubResponse implements Parcelable, Serializable {
    public static final Parcelable.Creator<RssMediaSubResponse> CREATOR = new Parcelable.Creator<RssMediaSubResponse>() {
        @Override // android.os.Parcelable.Creator
        public RssMediaSubResponse createFromParcel(Parcel source) {
            return new RssMediaSubResponse(source);
        }

        @Override // android.os.Parcelable.Creator
        public RssMediaSubResponse[] newArray(int size) {
            return new RssMediaSubResponse[size];
        }
    };
    private static final long serialVersionUID = -8908764517918756002L;
    public String info;
    public String ret;
    public String update;
    public String version;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the Parcel constructor exactly; all four fields are strings, so a
        // swap would silently put one value into another field rather than fail.
        dest.writeString(this.ret);
        dest.writeString(this.info);
        dest.writeString(this.version);
        dest.writeString(this.update);
    }

    public RssMediaSubResponse() {
    }

    protected RssMediaSubResponse(Parcel in) {
        this.ret = in.readString();
        this.info = in.readString();
        this.version = in.readString();
        this.update = in.readString();
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(this.info);
    }

    /**
     * True only for the exact string "1".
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
        RssMediaSubResponse response = (RssMediaSubResponse) o;
        String str = this.ret;
        // Each field is compared null-safely: two nulls match, but a null against a non-null does
        // not.
        if (str == null ? response.ret != null : !str.equals(response.ret)) {
            return false;
        }
        String str2 = this.info;
        if (str2 == null ? response.info != null : !str2.equals(response.info)) {
            return false;
        }
        String str3 = this.version;
        if (str3 == null ? response.version != null : !str3.equals(response.version)) {
            return false;
        }
        String str4 = this.update;
        // Once the first three fields match, update alone decides the result.
        if (str4 == null ? response.update == null : str4.equals(response.update)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.ret;
        int i = 0;
        // Folds the four strings with factor 31, with null counting as 0; all fields null give 0,
        // and ret="0" with the rest null gives 48*31*31*31 = 1429968.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.info;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.version;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.update;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        // Shows only ret and version; info and update are left out.
        return "RssMediaSubResponse{ret='" + this.ret + "', version='" + this.version + "'}";
    }

    /**
     * Unlike the raw field, this never returns null.
     */
    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public boolean isSuccess() {
        // Success needs the exact text "0"; null, an empty string or " 0" all count as failure.
        return "0".equals(this.ret);
    }
}
