/*
 * Carries the state of one live video: status, start and end times, match and screen type, viewer
 * counts, booking data, an olympic flag, race info and host info. It moves between components by
 * Parcel or Java serialization. The Parcel constructor and writeToParcel share a field order that
 * differs from declaration order, so both must change together. getRaceInfo and getHostInfo create
 * empty objects on first use so callers never receive null. The int and long getters and setters
 * just read and write the public fields.
 */
package com.tencent.reading.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.rose.RoseRaceInfo;

import java.io.Serializable;

public class LiveVideoInfo implements Parcelable, Serializable {

    public int match_type;
    public int screenType;
    public int live_status;
    public long start_time;
    public long end_time;
    public int total_viewers;

    public long online_total;
    public int is_orderLive;
    public int orderLive_num;

    private static final long serialVersionUID = 1431028931054730967L;
    public int is_olympic; // 是否奥运
    public RoseRaceInfo raceInfo;

    public int tag_can_click;

    public HostInfo hostInfo;

    public LiveVideoInfo() {}

    /**
     * Reads live_status first, then the times, match and screen type, counts, booking fields,
     * raceInfo, is_olympic, tag_can_click and hostInfo, matching writeToParcel entry for entry.
     * Nested parcelables are read with their own class loaders so their CREATOR can be found.
     */
    protected LiveVideoInfo(Parcel in) {
        live_status = in.readInt();
        start_time = in.readLong();
        end_time = in.readLong();
        match_type = in.readInt();
        screenType = in.readInt();
        total_viewers = in.readInt();
        online_total = in.readLong();
        is_orderLive = in.readInt();
        orderLive_num = in.readInt();
        // readParcelable returns null when writeParcelable was given a null raceInfo. The field
        // may therefore be null here, even though getRaceInfo never returns null.
        raceInfo = in.readParcelable(RoseRaceInfo.class.getClassLoader());
        is_olympic = in.readInt();
        tag_can_click = in.readInt();
        hostInfo = in.readParcelable(HostInfo.class.getClassLoader());
    }

    public static final Creator<LiveVideoInfo> CREATOR = new Creator<LiveVideoInfo>() {
        @Override
        public LiveVideoInfo createFromParcel(Parcel in) {
            return new LiveVideoInfo(in);
        }

        @Override
        public LiveVideoInfo[] newArray(int size) {
            return new LiveVideoInfo[size];
        }
    };

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getMatch_type() {
        return match_type;
    }

    public void setMatch_type(int match_type) {
        this.match_type = match_type;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getTotal_viewers() {
        return total_viewers;
    }

    public void setTotal_viewers(int total_viewers) {
        this.total_viewers = total_viewers;
    }

    public long getOnline_total() {
        return online_total;
    }

    public void setOnline_total(long online_total) {
        this.online_total = online_total;
    }

    public int getIs_orderLive() {
        return is_orderLive;
    }

    public void setIs_orderLive(int is_orderLive) {
        this.is_orderLive = is_orderLive;
    }

    public int getOrderLive_num() {
        return orderLive_num;
    }

    public void setOrderLive_num(int orderLive_num) {
        this.orderLive_num = orderLive_num;
    }

    /**
     * Stores the newly created RoseRaceInfo, so changes made through the returned object stay on
     * this instance and are written by a later writeToParcel.
     */
    public RoseRaceInfo getRaceInfo() {
        if (this.raceInfo == null) {
            this.raceInfo = new RoseRaceInfo();
        }
        return raceInfo;
    }

    public void setRaceInfo(RoseRaceInfo raceInfo) {
        this.raceInfo = raceInfo;
    }

    /**
     * Follows the same lazy pattern as getRaceInfo. There is no setter, so hostInfo changes only
     * through the field or the Parcel constructor.
     */
    public HostInfo getHostInfo() {
        if (this.hostInfo == null) {
            this.hostInfo = new HostInfo();
        }
        return hostInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(live_status);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeInt(match_type);
        dest.writeInt(screenType);
        dest.writeInt(total_viewers);
        dest.writeLong(online_total);
        dest.writeInt(is_orderLive);
        dest.writeInt(orderLive_num);
        // Passing flags on gives nested parcelables the same write flags as the outer object.
        dest.writeParcelable(raceInfo, flags);
        dest.writeInt(is_olympic);
        dest.writeInt(tag_can_click);
        dest.writeParcelable(hostInfo, flags);
    }
}
