/*
 * Holds a media-card list response: an integer return code plus a main and a "more" list of
 * RssCatListItem, which can travel through a Parcel or through Java serialization. The lists may
 * be null after construction or after unparcelling. The getters replace a null list with an empty
 * one on demand. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.tencent.reading.mrcard.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体推荐列表
 */
public class LoadMediaCardsResult implements Parcelable, Serializable {

    private static final long serialVersionUID = -4704206442990732124L;
    /**
     * Android uses this to rebuild instances from a Parcel, through the protected constructor.
     */
    public static final Creator<LoadMediaCardsResult> CREATOR = new Creator<LoadMediaCardsResult>() {
        @Override
        public LoadMediaCardsResult createFromParcel(Parcel in) {
            return new LoadMediaCardsResult(in);
        }

        @Override
        public LoadMediaCardsResult[] newArray(int size) {
            return new LoadMediaCardsResult[size];
        }
    };
    public int ret;
    public List<RssCatListItem> cardList;
    public List<RssCatListItem> moreCardList;

    public LoadMediaCardsResult() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: ret, then cardList, then
     * moreCardList. A null list is written as a negative length and read back as null, so null
     * survives the round trip.
     */
    protected LoadMediaCardsResult(Parcel parcel) {
        ret = parcel.readInt();
        cardList = parcel.createTypedArrayList(RssCatListItem.CREATOR);
        moreCardList = parcel.createTypedArrayList(RssCatListItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores a new empty list in the field when it is null, so callers can add to the result and
     * later reads see the same list.
     */
    public List<RssCatListItem> getCardList() {
        return cardList == null ? (cardList = new ArrayList<>()) : cardList;
    }

    public List<RssCatListItem> getMoreCardList() {
        return moreCardList == null ? (moreCardList = new ArrayList<>()) : moreCardList;
    }

    /**
     * Only a return code of 0 counts as success; every other value is a failure.
     */
    public boolean isSuccess(){
        return ret == 0;
    }

    @Override
    public String toString() {
        // Prints list sizes, not contents. A null list prints as "is empty", while an empty list
        // prints as 0.
        return "LoadMediaCardsResult{" +
                "ret=" + ret +
                ", cardList= " + (cardList != null ? cardList.size() : " is empty") +
                ", moreCardList= " + (moreCardList != null ? moreCardList.size() : " is empty") +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeTypedList(cardList);
        dest.writeTypedList(moreCardList);
    }
}
