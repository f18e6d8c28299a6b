/*
 * Server response carrying the list of ranking categories together with a return code, a message
 * and a base string. The BaseResponse methods interpret it: ret 0 means success, and isDataEmpty
 * delegates to CollectionUtils.isEmpty on the list. hasMore is fixed to false, so this response
 * never signals a further page. The whole response can travel between Android components as a
 * Parcelable.
 */
package com.tencent.reading.subscription.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankListCategoryListResponse implements Parcelable, BaseResponse, Serializable {
    private static final long serialVersionUID = -2465945755838178723L;


    public int ret;
    public String info;
    public String base;
    /**
     * Starts as an empty list, so a freshly built response can call toString and isDataEmpty. The
     * Parcel constructor replaces it with whatever list was written.
     */
    public List<RssMediaCategory> list = new ArrayList<>();

    public RankListCategoryListResponse() {
    }

    /**
     * Reads ret, info, base and then the list, the same order writeToParcel emits them. Each
     * category is rebuilt through RssMediaCategory.CREATOR.
     */
    protected RankListCategoryListResponse(Parcel in) {
        this.ret = in.readInt();
        this.info = in.readString();
        this.base = in.readString();
        this.list = in.createTypedArrayList(RssMediaCategory.CREATOR);
    }

    @Override
    public String toString() {
        return "RankListResponse{"
                + "ret=" + ret
                + ", info='" + info + '\''
                + ", base='" + base + '\''
                + ", has_more=" + false
                + ", list=" + list.size()
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.info);
        dest.writeString(this.base);
        dest.writeTypedList(this.list);
    }

    /**
     * The raw Creator's interface methods only delegate to the typed helpers below, which call the
     * Parcel constructor or allocate a typed array.
     */
    public static final Parcelable.Creator<RankListCategoryListResponse> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayInstance(size);
        }

        public RankListCategoryListResponse fromParcel(Parcel source) {
            return new RankListCategoryListResponse(source);
        }

        public RankListCategoryListResponse[] newArrayInstance(int size) {
            return new RankListCategoryListResponse[size];
        }
    };

    public boolean hasMore() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return this.ret == 0;
    }

    /**
     * Passes info through StringUtils2.nullToEmpty before handing it to callers as the error text.
     */
    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(info);
    }

    @Override
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(list);
    }
}
