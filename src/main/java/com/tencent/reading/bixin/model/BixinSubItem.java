/*
 * Wraps a feed Item with the response's type and video hit list for display, and computes the play
 * count on demand. It moves through both Parcel and Java serialization. The parcel form carries
 * only item and videoHits, so a parceled copy comes back with type "0" and playCount -1 and
 * recomputes its count.
 */
package com.tencent.reading.bixin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class BixinSubItem implements Parcelable, Serializable {
    public static final Parcelable.Creator<BixinSubItem> CREATOR = new Parcelable.Creator<BixinSubItem>() {
        @Override
        public BixinSubItem createFromParcel(Parcel parcel) {
            return new BixinSubItem(parcel);
        }

        @Override
        public BixinSubItem[] newArray(int i) {
            return new BixinSubItem[i];
        }
    };
    private static final long serialVersionUID = 552685324522067479L;
    public Item item;
    public int playCount;
    public String type;
    public ArrayList<RssMediaId> videoHits;

    public BixinSubItem() {
        this.type = "0";
        // -1 marks the play count as not yet resolved.
        this.playCount = -1;
    }

    protected BixinSubItem(Parcel parcel) {
        this.type = "0";
        this.playCount = -1;
        this.item = (Item) parcel.readParcelable(Item.class.getClassLoader());
        this.videoHits = parcel.createTypedArrayList(RssMediaId.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Resolved lazily from the video hits matching this item's vid
    public int getPlayCount() {
        // Stays -1 and is retried on every call until some matching hit parses. With several
        // matches the last parseable one wins, e.g. hits with playcount "abc" then "42" give 42.
        if (this.playCount == -1) {
            Item item = this.item;
            if (item != null && item.isVideoAvaliable() && !ListUtils.isEmpty(this.videoHits)) {
                String vid = this.item.getVideo_channel().getVideo().getVid();
                Iterator<RssMediaId> it = this.videoHits.iterator();
                while (it.hasNext()) {
                    RssMediaId next = it.next();
                    if (vid.equals(next.getVid())) {
                        try {
                            this.playCount = Integer.parseInt(next.playcount);
                        } catch (NumberFormatException e) {
                            // Missing or non-numeric count: skip this hit.
                        }
                    }
                }
            }
        }
        return this.playCount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in the Parcel constructor: item first, then
        // videoHits.
        parcel.writeParcelable(this.item, i);
        parcel.writeTypedList(this.videoHits);
    }
}
