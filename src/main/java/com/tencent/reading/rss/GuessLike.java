/*
 * Carries a titled list of items, each with chlid, chlname and icon, and lets them travel through
 * both Android Parcels and Java serialization. Reading and writing must keep the same field order.
 * For GuessLike the order is title, then the typed item list. For each GuessLikeItem it is chlid,
 * chlname, icon. getIconUrls and getChlids project the list into plain string lists.
 */
package com.tencent.reading.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuessLike implements Parcelable, Serializable {

    private static final long serialVersionUID = 5429717583466971916L;

    public String title;
    public List<GuessLikeItem> list;

    public static class GuessLikeItem implements Parcelable, Serializable {

        private static final long serialVersionUID = 841717148795848014L;

        public String chlid;
        public String chlname;
        public String icon;

        /**
         * Reads in the order writeToParcel writes. Since all three fields are strings, swapping
         * any two would put values in the wrong fields without any error.
         */
        protected GuessLikeItem(Parcel in) {
            chlid = in.readString();
            chlname = in.readString();
            icon = in.readString();
        }

        public GuessLikeItem() {
        }

        public static final Creator<GuessLikeItem> CREATOR = new Creator<GuessLikeItem>() {
            @Override
            public GuessLikeItem createFromParcel(Parcel in) {
                return new GuessLikeItem(in);
            }

            @Override
            public GuessLikeItem[] newArray(int size) {
                return new GuessLikeItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(chlid);
            dest.writeString(chlname);
            dest.writeString(icon);
        }
    }

    protected GuessLike(Parcel in) {
        title = in.readString();
        // This pairs with writeTypedList: a null list written there comes back as null, and each
        // element is rebuilt through GuessLikeItem.CREATOR.
        list = in.createTypedArrayList(GuessLikeItem.CREATOR);
    }

    public GuessLike() {
    }

    public static final Creator<GuessLike> CREATOR = new Creator<GuessLike>() {
        @Override
        public GuessLike createFromParcel(Parcel in) {
            return new GuessLike(in);
        }

        @Override
        public GuessLike[] newArray(int size) {
            return new GuessLike[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(list);
    }

    /**
     * Returns a new list holding each item's icon in list order, which may include nulls. When
     * CollectionUtils reports list empty, the result is a new empty list rather than null.
     */
    public List<String> getIconUrls() {
        List<String> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (GuessLikeItem item : list) {
                result.add(item.icon);
            }
        }
        return result;
    }

    /**
     * Same projection as getIconUrls, but for chlid and returned as an ArrayList.
     */
    public ArrayList<String> getChlids() {
        ArrayList<String> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (GuessLikeItem item : list) {
                result.add(item.chlid);
            }
        }
        return result;
    }
}
