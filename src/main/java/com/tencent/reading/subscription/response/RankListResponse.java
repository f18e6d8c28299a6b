/*
 * Server response for one page of a ranking list of RssCatListItem entries. Besides the list it
 * carries a return code, message, base string, paging flag and note. ret 0 counts as success, and
 * hasMore is true only when has_more is exactly 1. The response can cross Android component
 * boundaries as a Parcelable, with each entry written through RssCatListItem's own parcel code.
 */
package com.tencent.reading.subscription.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankListResponse implements Parcelable, BaseResponse ,Serializable{
    private static final long serialVersionUID = -2465945755838178723L;

    public int ret;
    public String info;
    public String base;
    public int has_more;//是否有更多:1、有
    public String note;
    /**
     * Starts empty so toString and isDataEmpty work on a response whose list was never filled.
     */
    public List<RssCatListItem> list = new ArrayList<>();

    public RankListResponse() {
    }

    /**
     * The list is read before note because writeToParcel writes it in that order. Changing the
     * order on only one side would misread every field after the list.
     */
    protected RankListResponse(Parcel in) {
        this.ret = in.readInt();
        this.info = in.readString();
        this.base = in.readString();
        this.has_more = in.readInt();
        this.list = in.createTypedArrayList(RssCatListItem.CREATOR);
        this.note = in.readString();
    }

    /**
     * Any value other than 1, such as 0 or 2, means there is no further page.
     */
    public boolean hasMore() {
        return has_more == 1;
    }

    @Override
    public String toString() {
        return "RankListResponse{"
                + "ret=" + ret
                + ", info='" + info + '\''
                + ", base='" + base + '\''
                + ", has_more=" + has_more
                + ", list=" + list.size()
                + '}';
    }

    @Override
    public boolean isSuccess() {
        return this.ret == 0;
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(info);
    }

    @Override
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(list);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order ret, info, base, has_more, list, note is the contract with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.info);
        dest.writeString(this.base);
        dest.writeInt(this.has_more);
        dest.writeTypedList(this.list);
        dest.writeString(this.note);
    }

    /**
     * The interface methods delegate to the typed fromParcel and newArrayInstance helpers.
     */
    public static final Parcelable.Creator<RankListResponse> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayInstance(size);
        }

        public RankListResponse fromParcel(Parcel source) {
            return new RankListResponse(source);
        }

        public RankListResponse[] newArrayInstance(int size) {
            return new RankListResponse[size];
        }
    };
}
