/*
 * Carries two auto-play switches for a discovery channel and can travel in a Parcel or through
 * Java serialization. Each flag is an int, and only OPEN counts as on; CLOSE and any other value
 * read as off.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DiscoveryChannelConfig implements Parcelable, Serializable {
    public static final Parcelable.Creator<DiscoveryChannelConfig> CREATOR = new Parcelable.Creator<DiscoveryChannelConfig>() {
        @Override
        public DiscoveryChannelConfig createFromParcel(Parcel parcel) {
            return new DiscoveryChannelConfig(parcel);
        }

        @Override
        public DiscoveryChannelConfig[] newArray(int i) {
            return new DiscoveryChannelConfig[i];
        }
    };
    public static final int CLOSE = 0;
    public static final int OPEN = 1;
    private static final long serialVersionUID = 6729806142348373129L;
    /**
     * Both flags start at CLOSE, so a default-constructed config allows no auto-play.
     */
    public int autoPlayVideo = 0;
    public int autoPlayNextVideo = 0;

    public DiscoveryChannelConfig() {
    }

    /**
     * Reads the ints in the same order writeToParcel writes them; reordering either side would
     * swap the two flags.
     */
    protected DiscoveryChannelConfig(Parcel parcel) {
        this.autoPlayVideo = parcel.readInt();
        this.autoPlayNextVideo = parcel.readInt();
    }

    public boolean canAutoPlay() {
        return 1 == this.autoPlayVideo;
    }

    public boolean canAutoPlayNext() {
        return 1 == this.autoPlayNextVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.autoPlayVideo);
        parcel.writeInt(this.autoPlayNextVideo);
    }
}
