/*
 * Wraps the media card (RssCatListItem) so it can travel as a Parcelable or Serializable extra,
 * and the card is its only state. The Parcel constructor must read exactly what writeToParcel
 * writes.
 */
package com.tencent.reading.mediacenter.bixin;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;

import java.io.Serializable;

public class MediaPageInfo implements Parcelable, Serializable {
    public static final Creator<MediaPageInfo> CREATOR = new Creator<MediaPageInfo>() {
        @Override
        public MediaPageInfo createFromParcel(Parcel in) {
            return new MediaPageInfo(in);
        }

        @Override
        public MediaPageInfo[] newArray(int size) {
            return new MediaPageInfo[size];
        }
    };

    private static final long serialVersionUID = -4026474400499553107L;

    public RssCatListItem card;

    protected MediaPageInfo(Parcel in) {
        card = in.readParcelable(RssCatListItem.class.getClassLoader());
    }

    private MediaPageInfo(Builder builder) {
        card = builder.card;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(card, flags);
    }

    public static final class Builder {
        public RssCatListItem card;

        private Builder() {
        }

        /**
         * The card is assigned before the check, so a null argument leaves the builder holding
         * null and then throws NullPointerException. build() does no check of its own, so skipping
         * setCard yields a MediaPageInfo with a null card.
         */
        public Builder setCard(RssCatListItem val) {
            card = val;
            if (val == null)
                throw new NullPointerException("RssCatListItem can not be null");
            return this;
        }

        public MediaPageInfo build() {
            return new MediaPageInfo(this);
        }
    }
}
