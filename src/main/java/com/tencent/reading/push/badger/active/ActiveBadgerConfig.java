/*
 * Holds the remote-tunable settings for the activity badge and lets them cross Android component
 * boundaries through Parcel or be stored through Java serialization. The fields are public and
 * mutable, and instances come either from the no-arg constructor with defaults or from a Parcel.
 * equals and hashCode use all four fields, so two configs with the same values count as the same
 * config.
 */
package com.tencent.reading.push.badger.active;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ActiveBadgerConfig implements Parcelable, Serializable {

    private static final long serialVersionUID = -9159580073146582049L;

    /**
     * 是否开启 活跃角标
     */
    public int isOpen;

    /**
     * 显示角标数目
     */
    public int badgerCount = 1;

    /**
     * 延迟展示时长，单位，毫秒
     */
    public long delayShowTime = 15 * 60 * 1000;

    /**
     * 活跃角标展示间隔，单位，毫秒
     */
    public long interval = 24 * 60 * 60 * 1000;

    /**
     * Keeps the field defaults: off (BadgerManager treats only the value 1 as on), a count of 1, a
     * delay of 900,000 ms (15 minutes) and an interval of 86,400,000 ms (24 hours). The int
     * product for the interval stays below Integer.MAX_VALUE, so it does not overflow before being
     * widened to long.
     */
    public ActiveBadgerConfig() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other would scramble the values.
     */
    public ActiveBadgerConfig(Parcel in) {
        this.isOpen = in.readInt();
        this.badgerCount = in.readInt();
        this.delayShowTime = in.readLong();
        this.interval = in.readLong();
    }

    public static final Creator<ActiveBadgerConfig> CREATOR = new Creator<ActiveBadgerConfig>() {
        @Override
        public ActiveBadgerConfig createFromParcel(Parcel in) {
            return new ActiveBadgerConfig(in);
        }

        @Override
        public ActiveBadgerConfig[] newArray(int size) {
            return new ActiveBadgerConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActiveBadgerConfig that = (ActiveBadgerConfig) o;

        if (isOpen != that.isOpen)
            return false;
        if (badgerCount != that.badgerCount)
            return false;
        if (delayShowTime != that.delayShowTime)
            return false;
        return interval == that.interval;
    }

    @Override
    public int hashCode() {
        int result = isOpen;
        result = 31 * result + badgerCount;
        // Folds the long's high 32 bits into its low bits before narrowing, so values that differ
        // only in the high word still change the hash.
        result = 31 * result + (int) (delayShowTime ^ (delayShowTime >>> 32));
        result = 31 * result + (int) (interval ^ (interval >>> 32));
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isOpen);
        dest.writeInt(badgerCount);
        dest.writeLong(delayShowTime);
        dest.writeLong(interval);
    }
}
