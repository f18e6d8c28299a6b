/*
 * Carries one page of followed topic tags with a status code, a paging cursor and a more-pages
 * flag, and moves it as a Parcel or as a Java serialized object. Its Parcel layout puts the tag
 * list second, between ret and has_more, and the public Parcel constructor reads the fields in
 * that same order.
 */
package com.tencent.reading.subscription.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MySubTopicResponse implements Parcelable, Serializable {
    public static final Parcelable.Creator<MySubTopicResponse> CREATOR = new Parcelable.Creator<MySubTopicResponse>() {
        @Override // android.os.Parcelable.Creator
        public MySubTopicResponse createFromParcel(Parcel source) {
            return new MySubTopicResponse(source);
        }

        @Override // android.os.Parcelable.Creator
        public MySubTopicResponse[] newArray(int size) {
            return new MySubTopicResponse[size];
        }
    };
    private static final long serialVersionUID = 4364121256511117769L;
    public String base;
    public int has_more;
    public int ret;
    public List<FocusTag> userTagList = new ArrayList<>();

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        // The list sits between two ints, so the constructor must read it with FocusTag.CREATOR at
        // exactly this point, or has_more and base would be read from the wrong bytes.
        dest.writeTypedList(this.userTagList);
        dest.writeInt(this.has_more);
        dest.writeString(this.base);
    }

    public MySubTopicResponse() {
    }

    public MySubTopicResponse(Parcel in) {
        this.ret = in.readInt();
        this.userTagList = in.createTypedArrayList(FocusTag.CREATOR);
        this.has_more = in.readInt();
        this.base = in.readString();
    }

    public String getErrorMsg() {
        // Gives the status code as text rather than a message, e.g. ret=-1 yields "-1"; the
        // concatenation is never null.
        return StringUtils2.nullToEmpty(this.ret + "");
    }

    /**
     * Depends only on userTagList; ret and has_more do not affect the result.
     */
    public boolean isDataEmpty() {
        return ListUtils.isEmpty(this.userTagList);
    }

    public boolean isSuccess() {
        return this.ret == 0;
    }

    public String getBase() {
        return this.base;
    }

    public boolean hasMore() {
        // Only has_more equal to 1 signals another page.
        return this.has_more == 1;
    }
}
