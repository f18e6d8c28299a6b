/*
 * Identifies a media entry by an album id (cid) and a video id (vid), with a play count, and
 * carries it through JSON, Java serialization and Parcel. Two instances count as equal when either
 * id matches.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 媒体标识（专辑id与视频id）
 */
public class RssMediaId implements Parcelable, Serializable {
    private static final long serialVersionUID = -8475196504981880574L;
    public String cid;             //专辑id
    public String vid;             //视频id
    public String playcount;       //播放量

    public RssMediaId() {
    }

    /**
     * cid and vid go through StringUtils.nullToEmpty, while getPlaycount returns the raw field,
     * which may be null.
     */
    public String getCid() {
        return StringUtils.nullToEmpty(cid);
    }

    public String getVid() {
        return StringUtils.nullToEmpty(vid);
    }

    public String getPlaycount() {
        return playcount;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    /**
     * Sets only cid; vid and playcount stay null, so equality with such an instance can come only
     * from cid.
     */
    public RssMediaId(String cid) {
        this.cid = cid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads cid, vid, playcount in the order writeToParcel writes them; both sides must change
     * together.
     */
    public RssMediaId(Parcel in) {
        cid = in.readString();
        vid = in.readString();
        playcount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(vid);
        dest.writeString(playcount);
    }

    public static final Creator<RssMediaId> CREATOR = new Creator<RssMediaId>() {
        @Override
        public RssMediaId createFromParcel(Parcel in) {
            return new RssMediaId(in);
        }

        @Override
        public RssMediaId[] newArray(int size) {
            return new RssMediaId[size];
        }
    };

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RssMediaId) {
            if (cid != null && ((RssMediaId) obj).cid != null && cid.equals(((RssMediaId) obj).cid)) {
                return true;
            }

            if (vid != null && ((RssMediaId) obj).vid != null && vid.equals(((RssMediaId) obj).vid)) {
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Constant, because two instances may be equal through cid alone or vid alone,
     * so no single field can be hashed consistently with equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
