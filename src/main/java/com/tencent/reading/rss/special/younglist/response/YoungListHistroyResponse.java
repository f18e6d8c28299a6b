/*
 * Holds one page of a history list response: a status code and message, a page size, an intro, an
 * original title, thumbnails, a list of Id values and a list of Item entries. Through
 * ResponseResult, callers can ask whether the request succeeded, meaning ret is 0, and whether the
 * item list is empty. The object can pass through a Parcel or through Java serialization. Reads
 * from a Parcel follow the exact field order that writeToParcel uses.
 */
package com.tencent.reading.rss.special.younglist.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.response.ResponseResult;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YoungListHistroyResponse implements Parcelable, ResponseResult, Serializable {

    private static final long serialVersionUID = 2709480582642413408L;

    /**
     * 失败为非0
     */
    public int ret;

    /**
     * 错误信息
     */
    public String msg;

    public int pagesize;
    /**
     * 声音介绍
     */
    public String intro;

    public String origtitle;

    public YoungListPic thumbnails = new YoungListPic();

    public List<Id> ids = new ArrayList<>();

    /**
     * Item实体
     */
    public List<Item> newslist = new ArrayList<>();

    public YoungListHistroyResponse() {

    }

    protected YoungListHistroyResponse(Parcel in) {
        ret = in.readInt();
        msg = in.readString();
        pagesize = in.readInt();
        intro = in.readString();
        origtitle = in.readString();
        thumbnails = in.readParcelable(YoungListPic.class.getClassLoader());
        // readList adds to the list it is given, so ids is set to a fresh empty list right before
        // it is filled.
        ids = new ArrayList<>();
        in.readList(ids, Id.class.getClassLoader());
        // Items are read with Item.CREATOR because writeToParcel stores them with writeTypedList,
        // so these two calls must stay paired.
        newslist = in.createTypedArrayList(Item.CREATOR);
    }

    @Override
    public boolean isSuccess() {
        return 0 == ret;
    }

    public String getErrorMsg() {
        return StringUtils.ensureNotNull(msg);
    }

    @Override
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(newslist);
    }

    /**
     * Always reports that no further page exists, whatever pagesize holds.
     */
    public boolean hasMore() {
        return false;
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
        dest.writeInt(pagesize);
        dest.writeString(intro);
        dest.writeString(origtitle);
        dest.writeParcelable(thumbnails, flags);
        dest.writeList(ids);
        dest.writeTypedList(newslist);
    }

    public static final Creator<YoungListHistroyResponse> CREATOR = new Creator<YoungListHistroyResponse>() {
        @Override
        public YoungListHistroyResponse createFromParcel(Parcel in) {
            return new YoungListHistroyResponse(in);
        }

        @Override
        public YoungListHistroyResponse[] newArray(int size) {
            return new YoungListHistroyResponse[size];
        }
    };
}
