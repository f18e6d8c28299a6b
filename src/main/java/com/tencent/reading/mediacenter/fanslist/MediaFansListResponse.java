/*
 * Holds one page of the fans ranking as the server returns it: status code and message, the paging
 * cursor, a more-pages flag, the fan rows, the current user's entry and an optional note. The data
 * source reads the status, paging and error fields through helper methods that turn the raw
 * numbers into booleans and replace a null message with an empty string. It can also be passed as
 * a Parcelable or serialized.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝榜列表的网络返回.
 */
public class MediaFansListResponse implements Parcelable, Serializable {
    private static final long serialVersionUID = -2465945755838178723L;

    public int ret;
    public String info;
    public String base;
    public int has_more;
    public FansListHeartInfo user;
    /**
     * Starts as an empty list, so a default-constructed response reports empty data and a size of
     * zero.
     */
    public List<RssCatListItem> list = new ArrayList<>();
    public String note;

    @Override
    public String toString() {
        return "RankListResponse{" +
                "ret=" + ret +
                ", info='" + info + '\'' +
                ", base='" + base + '\'' +
                ", has_more=" + has_more +
                ", list=" + list.size() +
                '}';
    }

    public boolean isSuccess() {
        // Only a ret of 0 counts as success; any other code is treated as a failure.
        return ret == 0;
    }

    public String getBase() {
        return base;
    }

    public boolean hasMore() {
        // Only a has_more of 1 means more pages; 0 or any other value ends paging.
        return has_more == 1;
    }

    public List getList() {
        return list;
    }

    public FansListHeartInfo getUserFanInfo() {
        return user;
    }

    public boolean isDataEmpty() {
        return ListUtils.isEmpty(list);
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(info);
    }

    public MediaFansListResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MediaFansListResponse(Parcel in) {
        this.ret = in.readInt();
        this.info = in.readString();
        this.base = in.readString();
        this.has_more = in.readInt();
        this.user = in.readParcelable(FansListHeartInfo.class.getClassLoader());
        // Reads the fields in the same order writeToParcel writes them; the list is rebuilt with
        // RssCatListItem.CREATOR to match writeTypedList.
        this.list = in.createTypedArrayList(RssCatListItem.CREATOR);
        this.note = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.info);
        dest.writeString(this.base);
        dest.writeInt(this.has_more);
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.list);
        dest.writeString(this.note);
    }

    public static final Creator<MediaFansListResponse> CREATOR = new Creator<MediaFansListResponse>() {
        @Override
        public MediaFansListResponse createFromParcel(Parcel in) {
            return new MediaFansListResponse(in);
        }

        @Override
        public MediaFansListResponse[] newArray(int size) {
            return new MediaFansListResponse[size];
        }
    };
}
