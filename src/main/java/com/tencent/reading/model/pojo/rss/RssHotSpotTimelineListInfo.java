/*
 * A parcelable and Java-serializable holder for a hotspot timeline: an id, a header string and a
 * list of Item entries. writeToParcel writes the id, then the header, then the typed list. The
 * parcel constructor reads them back in that same order and rebuilds the list with Item.CREATOR.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;
import java.util.ArrayList;

public class RssHotSpotTimelineListInfo implements Parcelable, Serializable {

    public static final Parcelable.Creator<RssHotSpotTimelineListInfo> CREATOR = new Parcelable.Creator<RssHotSpotTimelineListInfo>() {
        public RssHotSpotTimelineListInfo createFromParcel(Parcel in) {
            return new RssHotSpotTimelineListInfo(in);
        }


        public RssHotSpotTimelineListInfo[] newArray(int size) {
            return new RssHotSpotTimelineListInfo[size];
        }


    };
    private static final long serialVersionUID = 2594001005001002977L;
    public String header;
    /**
     * Stays null after the no-arg constructor until a caller assigns it.
     */
    public ArrayList<Item> timeline;
    public String id;


    public RssHotSpotTimelineListInfo() {
        super();
    }


    /**
     * Field order here must match writeToParcel, or the id and header swap.
     */
    protected RssHotSpotTimelineListInfo(Parcel in) {
        this.id = in.readString();
        this.header = in.readString();
        this.timeline = in.createTypedArrayList(Item.CREATOR);
    }

    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.header);
        dest.writeTypedList(this.timeline);
    }

}
