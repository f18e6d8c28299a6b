/*
 * Holds one page of a media list response: a status code and message, a hasMore flag, an intro, an
 * original title, thumbnails and a list of YoungListMediaData entries. Success means ret is 0, and
 * emptiness is judged on data alone. The object can pass through a Parcel or through Java
 * serialization. The Parcel constructor reads fields in the same order that writeToParcel writes
 * them.
 */
package com.tencent.reading.rss.special.younglist.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.subscription.response.ResponseResult;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YoungListMediaResponse implements Parcelable, ResponseResult, Serializable {

    private static final long serialVersionUID = -2334369603797147195L;


    /**
     * 失败为非0
     */
    public int ret;

    /**
     * 错误信息
     */
    public String msg;

    /**
     * 为1时表示还有更多
     */
    public int hasMore;
    /**
     * 声音介绍
     */
    public String intro;

    public String origtitle;

    public YoungListPic thumbnails = new YoungListPic();

    public List<YoungListMediaData> data = new ArrayList<>();


    public YoungListMediaResponse() {

    }

    protected YoungListMediaResponse(Parcel in) {
        ret = in.readInt();
        msg = in.readString();
        hasMore = in.readInt();
        intro = in.readString();
        origtitle = in.readString();
        // Thumbnails that were written as null come back as null, replacing the default instance
        // made by the field initializer.
        thumbnails = in.readParcelable(YoungListPic.class.getClassLoader());
        data = in.createTypedArrayList(YoungListMediaData.CREATOR);
    }

    @Override
    public boolean isSuccess() {
        return 0 == ret;
    }

    @Override
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(data);
    }


    public String getErrorMsg() {
        return StringUtils.ensureNotNull(msg);
    }

    /**
     * Only the exact value 1 counts as more pages, so a hasMore of 0 or 2 both give false.
     */
    public boolean hasMore() {
        return hasMore == 1 ;
    }

    public String getIntro() {
        return StringUtils.ensureNotNull(intro);
    }

    public String getOrigtitle() {
        return StringUtils.ensureNotNull(origtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeString(msg);
        dest.writeInt(hasMore);
        dest.writeString(intro);
        dest.writeString(origtitle);
        dest.writeParcelable(thumbnails, flags);
        // Stored as a typed list, so the constructor must read it back with
        // YoungListMediaData.CREATOR.
        dest.writeTypedList(data);
    }

    public static final Creator<YoungListMediaResponse> CREATOR = new Creator<YoungListMediaResponse>() {
        @Override
        public YoungListMediaResponse createFromParcel(Parcel in) {
            return new YoungListMediaResponse(in);
        }

        @Override
        public YoungListMediaResponse[] newArray(int size) {
            return new YoungListMediaResponse[size];
        }
    };
}
