/*
 * Carries a page of discovered subscription cards with a string status code, a paging cursor and a
 * more-pages flag, and moves it as a Parcel or as a Java serialized object. The writer and the
 * Parcel constructor share the order ret, base, has_more, cardList.
 */
package com.tencent.reading.subscription.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubDiscoverResponse implements Parcelable, Serializable {
    public static final Parcelable.Creator<SubDiscoverResponse> CREATOR = new Parcelable.Creator<SubDiscoverResponse>() {
        @Override // android.os.Parcelable.Creator
        public SubDiscoverResponse createFromParcel(Parcel source) {
            return new SubDiscoverResponse(source);
        }

        @Override // android.os.Parcelable.Creator
        public SubDiscoverResponse[] newArray(int size) {
            return new SubDiscoverResponse[size];
        }
    };
    private static final long serialVersionUID = -3198233891320107768L;
    public String base;
    /**
     * Starts empty, so a freshly built response has a list to check before any data arrives.
     */
    public List<RssCatListItem> cardList = new ArrayList<>();
    public int has_more;
    public String ret;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ret);
        dest.writeString(this.base);
        dest.writeInt(this.has_more);
        dest.writeTypedList(this.cardList);
    }

    public SubDiscoverResponse() {
    }

    protected SubDiscoverResponse(Parcel in) {
        this.ret = in.readString();
        this.base = in.readString();
        this.has_more = in.readInt();
        // A null list written to the Parcel reads back as null here, not as an empty list.
        this.cardList = in.createTypedArrayList(RssCatListItem.CREATOR);
    }

    /**
     * Returns the status code text, or an empty string when ret is null; this class has no
     * separate message field.
     */
    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public boolean isDataEmpty() {
        return ListUtils.isEmpty(this.cardList);
    }

    public String getRet() {
        // May return null, unlike getErrorMsg.
        return this.ret;
    }

    public boolean isSuccess() {
        // Compared as text, so only the exact "0" passes; "00" fails.
        return "0".equals(this.ret);
    }

    public boolean hasMore() {
        // Only has_more equal to 1 signals another page.
        return this.has_more == 1;
    }

    @Override // java.lang.Object
    public String toString() {
        // Prints every field, with each card rendered through the list's own toString.
        return "SubRecommendResponse{ret='" + this.ret + "', base='" + this.base + "', has_more=" + this.has_more + ", cardList=" + this.cardList + '}';
    }
}
