/*
 * Holds a feedback label set for a feed item, which can be carried between Android components as a
 * Parcel or by Java serialization. valid() accepts it only when labelList has entries, and
 * getSelectedList() gives callers a list in which to record picks.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedsFeedBack implements Parcelable, Serializable {
    private static final long serialVersionUID = 4444278583092122688L;
    public List<LableListItem> labelList;
    public int labelType;
    public String labelTitle;
    public String tips;
    private List<LableListItem> selectedList;

    public FeedsFeedBack() {
    }

    protected FeedsFeedBack(Parcel in) {
        labelType = in.readInt();
        labelList = in.createTypedArrayList(LableListItem.CREATOR);
        labelTitle = in.readString();
        selectedList = in.createTypedArrayList(LableListItem.CREATOR);
    }

    public static final Creator<FeedsFeedBack> CREATOR = new Creator<FeedsFeedBack>() {
        @Override
        public FeedsFeedBack createFromParcel(Parcel in) {
            return new FeedsFeedBack(in);
        }

        @Override
        public FeedsFeedBack[] newArray(int size) {
            return new FeedsFeedBack[size];
        }
    };

    /**
     * True only when the object exists and labelList has at least one entry; an empty list counts
     * as invalid.
     */
    public static boolean valid(FeedsFeedBack feedsFeedBack) {
        return feedsFeedBack != null && feedsFeedBack.labelList != null && feedsFeedBack.labelList.size() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates and stores an empty list on the first call, so callers can add picks directly and
     * every later call returns that same list.
     */
    public List<LableListItem> getSelectedList() {
        if (selectedList == null) {
            selectedList = new ArrayList<LableListItem>();
        }
        return selectedList;
    }

    /**
     * Field order here must match the Parcel constructor exactly. A null selectedList is written
     * as a null list and read back as null, then recreated empty by getSelectedList().
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(labelType);
        dest.writeTypedList(labelList);
        dest.writeString(labelTitle);
        dest.writeTypedList(selectedList);
    }
}
