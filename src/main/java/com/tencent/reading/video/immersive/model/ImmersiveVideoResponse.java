/*
 * Holds one immersive-video list reply. fastjson fills it from JSON, mapping newslist to mItemList
 * and hasMoreRelatedVideo to hasMore, and it can be passed between Android components as a
 * Parcelable or Serializable. Small accessors interpret the raw fields: ret 0 means success,
 * hasMore 1 means more related videos are available, and a null or empty list counts as no data.
 */
package com.tencent.reading.video.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.video.immersive.flimtv.FilmTvChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImmersiveVideoResponse implements Parcelable, Serializable {

    public static final Creator<ImmersiveVideoResponse> CREATOR = new Creator<ImmersiveVideoResponse>() {

        @Override
        public ImmersiveVideoResponse[] newArray(int size) {
            return new ImmersiveVideoResponse[size];
        }

        @Override
        public ImmersiveVideoResponse createFromParcel(Parcel source) {
            return new ImmersiveVideoResponse(source);
        }
    };
    private static final long serialVersionUID = -1368856285262030666L;
    public int ret;
    @JSONField(name = "newslist")
    public List<Item> mItemList;

    public String base;
    @JSONField(name = "hasMoreRelatedVideo")
    public int hasMore;
    public FilmTvChannel category;
    public String page;
    public RssCatListItem card;
    public String tips;  // 按钮上的文案
    public List<FilmTvChannel> categoryList;
    public RssChangeInfo changeInfo;

    public ImmersiveVideoResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The two methods must change
     * together, or every later field is read from the wrong position.
     */
    protected ImmersiveVideoResponse(Parcel in) {
        this.ret = in.readInt();
        this.mItemList = in.createTypedArrayList(Item.CREATOR);
        this.hasMore = in.readInt();
        this.changeInfo = in.readParcelable(RssChangeInfo.class.getClassLoader());
        this.categoryList = new ArrayList<>();
        // categoryList is non-null after unparceling even when a null list was written, because
        // readList then adds nothing to the fresh ArrayList.
        in.readList(categoryList, Channel.class.getClassLoader());
        this.category = (FilmTvChannel) in.readSerializable();
        this.base = in.readString();
        this.card = in.readParcelable(RssCatListItem.class.getClassLoader());
        this.page = in.readString();
    }

    public boolean isSuccess() {
        return ret == 0;
    }

    public boolean isDataEmpty() {
        return ListUtils.isEmpty(mItemList);
    }

    /**
     * Always returns an empty string; no message is derived from ret.
     */
    public String getErrorMsg() {
        return "";
    }

    public boolean hasMore() {
        return this.hasMore == 1;
    }

    // 获取按钮文案，为空时使用默认文案
    public String getFilmBtnText() {
        return TextUtils.isEmpty(tips) ?
                AppGlobals.getApplication().getResources().getString(R.string.bixin_film_btn_default_text)
                : tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints the item count rather than the items, and only the category id, which keeps the
        // output short.
        return "ImmersiveVideoResponse{" +
                "ret=" + ret +
                ", mItemList=" + ListUtils.getSize(mItemList) +
                ", base='" + base + '\'' +
                ", hasMore=" + hasMore +
                ", category=" + (category != null ? category.categoryid : "null") +
                ", page=" + page +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write lines up with one read in the Parcel constructor, in the same position.
        dest.writeInt(this.ret);
        dest.writeTypedList(this.mItemList);
        dest.writeInt(this.hasMore);
        dest.writeParcelable(this.changeInfo, flags);
        dest.writeList(this.categoryList);
        // Written through Java serialization and cast back to FilmTvChannel on read, so that type
        // has to stay Serializable.
        dest.writeSerializable(this.category);
        dest.writeString(this.base);
        dest.writeParcelable(this.card, flags);
        dest.writeString(this.page);
    }
}
