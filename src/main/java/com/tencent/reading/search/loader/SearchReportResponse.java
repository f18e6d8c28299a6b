/*
 * Result of the search report call: a return code and a message that fastjson fills in. It can be
 * passed through a Parcel or through Java serialization. isSuccess treats ret 0 as success, and
 * getErrorMsg turns a null msg into an empty string.
 */
package com.tencent.reading.search.loader;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SearchReportResponse implements Parcelable, Serializable {

    public static final Creator<SearchReportResponse> CREATOR = new Creator<SearchReportResponse>() {
        @Override
        public SearchReportResponse createFromParcel(Parcel in) {
            return new SearchReportResponse(in);
        }

        @Override
        public SearchReportResponse[] newArray(int size) {
            return new SearchReportResponse[size];
        }
    };

    private static final long serialVersionUID = -8751439155419155046L;

    public int ret;

    public String msg;

    /**
     * Reads ret and then msg, the same order writeToParcel writes them. Changing one order without
     * the other would read the wrong data.
     */
    protected SearchReportResponse(Parcel in) {
        this.ret = in.readInt();
        this.msg = in.readString();
    }

    public SearchReportResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.msg);
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(this.msg);
    }

    public boolean isDataEmpty() {
        return true;
    }

    public boolean isSuccess() {
        return this.ret == 0;
    }
}
