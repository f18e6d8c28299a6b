/*
 * Holds one video entry's display and playback data as public fields with getters and setters, and
 * moves it between Android components through a Parcel. writeToParcel and the Parcel constructor
 * must write and read the parcelled fields in the same order and with the same types, because a
 * Parcel stores no field names; a new field has to go in at the same position in both. chlicon,
 * chlid, chlname, gameInfo and linkAdInfo are never written, so a copy rebuilt from a Parcel has
 * them null. The class also implements Serializable, so every non-null field value must itself be
 * serializable for Java serialization to succeed.
 */
package com.tencent.reading.kkvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.model.pojo.CommodityInfo;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.module.rad.model.LinkAdInfo;
import com.tencent.reading.module.rad.model.LongVideo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideosEntity implements Parcelable, Serializable {
    /**
     * Android rebuilds instances through this static CREATOR, and createFromParcel delegates to
     * the Parcel constructor. That constructor's read order is therefore the one that must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<VideosEntity> CREATOR = new Parcelable.Creator<VideosEntity>() {
        @Override
        public VideosEntity createFromParcel(Parcel source) {
            return new VideosEntity(source);
        }

        @Override
        public VideosEntity[] newArray(int size) {
            return new VideosEntity[size];
        }
    };
    public String alginfo;
    public String chlicon;
    public String chlid;
    public String chlname;
    public String cmtnum;
    public int collectFlag;
    public CommodityInfo commodityInfo;
    public String debug;
    public List<VideoFormatSize> formatlist;
    public GameInfo gameInfo;
    public String id;
    public String imageurl;
    public String like_info;
    public LinkAdInfo linkAdInfo;
    public LongVideo longVideo;
    public float playCompleteness;
    public String playCountStr;
    public int playcount;
    public String rmdReason;
    public boolean hasRecommended;
    public List<KkTag> tags;
    public int timelen;
    public String timeDesc;
    public String title;
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlginfo() {
        return this.alginfo;
    }

    public String getChlicon() {
        return this.chlicon;
    }

    public String getChlid() {
        return this.chlid;
    }

    public String getChlname() {
        return this.chlname;
    }

    public String getCmtnum() {
        return this.cmtnum;
    }

    public int getCollectFlag() {
        return this.collectFlag;
    }

    public String getDebug() {
        return this.debug;
    }

    /**
     * On the first call with a null formatlist, creates an empty list and stores it. Callers never
     * get null and can add to the returned list directly, and writeToParcel later writes that same
     * instance.
     */
    public List<VideoFormatSize> getFormatlist() {
        if (this.formatlist == null) {
            this.formatlist = new ArrayList<>();
        }
        return this.formatlist;
    }

    public String getId() {
        return this.id;
    }

    public String getImageurl() {
        return this.imageurl;
    }

    public String getLike_info() {
        return this.like_info;
    }

    public float getPlayCompleteness() {
        return this.playCompleteness;
    }

    /**
     * A null playCountStr comes back as an empty string through StringUtils2.nullToEmpty. The
     * other string getters return null as stored.
     */
    public String getPlayCountStr() {
        return StringUtils2.nullToEmpty(this.playCountStr);
    }

    public int getPlaycount() {
        return this.playcount;
    }

    public String getRmdReason() {
        return this.rmdReason;
    }

    /**
     * Unlike getFormatlist, this can return null.
     */
    public List<KkTag> getTags() {
        return this.tags;
    }

    public String getTimeDesc() {
        return this.timeDesc;
    }

    public int getTimelen() {
        return this.timelen;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public boolean isHasRecommended() {
        return this.hasRecommended;
    }

    public void setAlginfo(String alginfo) {
        this.alginfo = alginfo;
    }

    public void setChlicon(String chlicon) {
        this.chlicon = chlicon;
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    public void setChlname(String chlname) {
        this.chlname = chlname;
    }

    public void setCmtnum(String cmtnum) {
        this.cmtnum = cmtnum;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setFormatlist(List<VideoFormatSize> formatlist) {
        this.formatlist = formatlist;
    }

    public void setHasRecommended(boolean hasRecommended) {
        this.hasRecommended = hasRecommended;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setLike_info(String like_info) {
        this.like_info = like_info;
    }

    public void setPlayCompleteness(float playCompleteness) {
        this.playCompleteness = playCompleteness;
    }

    public void setPlayCountStr(String playCountStr) {
        this.playCountStr = playCountStr;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public void setRmdReason(String rmdReason) {
        this.rmdReason = rmdReason;
    }

    public void setTags(List<KkTag> tags) {
        this.tags = tags;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setTimelen(int timelen) {
        this.timelen = timelen;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alginfo);
        dest.writeInt(this.collectFlag);
        dest.writeString(this.id);
        dest.writeString(this.imageurl);
        dest.writeInt(this.playcount);
        dest.writeString(this.rmdReason);
        dest.writeInt(this.timelen);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        // writeTypedList records null apart from empty, and createTypedArrayList returns null for
        // a list written as null. A null tags list therefore comes back null, and an empty one
        // comes back empty.
        dest.writeTypedList(this.tags);
        dest.writeString(this.timeDesc);
        // The boolean is stored as one byte, 1 or 0, and the constructor treats any non-zero byte
        // as true.
        dest.writeByte((byte) (this.hasRecommended ? 1 : 0));
        dest.writeString(this.debug);
        // writeParcelable stores the class name with the object, so reading it back needs a class
        // loader that can resolve that class; the constructor supplies one for each.
        dest.writeParcelable(this.commodityInfo, flags);
        dest.writeTypedList(this.formatlist);
        dest.writeParcelable(this.longVideo, flags);
        dest.writeString(this.playCountStr);
        dest.writeString(this.cmtnum);
        dest.writeString(this.like_info);
        dest.writeFloat(this.playCompleteness);
    }

    /**
     * Empty constructor for building an instance field by field. Every field starts at its Java
     * default: null, 0 or false.
     */
    public VideosEntity() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it, starting from the Parcel's
     * current position.
     */
    protected VideosEntity(Parcel in) {
        this.alginfo = in.readString();
        this.collectFlag = in.readInt();
        this.id = in.readString();
        this.imageurl = in.readString();
        this.playcount = in.readInt();
        this.rmdReason = in.readString();
        this.timelen = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.tags = in.createTypedArrayList(KkTag.CREATOR);
        this.timeDesc = in.readString();
        this.hasRecommended = in.readByte() != 0;
        this.debug = in.readString();
        // The class loader of each target class is passed so that readParcelable can resolve the
        // class name that writeParcelable stored.
        this.commodityInfo = (CommodityInfo) in.readParcelable(CommodityInfo.class.getClassLoader());
        this.formatlist = in.createTypedArrayList(VideoFormatSize.CREATOR);
        this.longVideo = (LongVideo) in.readParcelable(LongVideo.class.getClassLoader());
        this.playCountStr = in.readString();
        this.cmtnum = in.readString();
        this.like_info = in.readString();
        this.playCompleteness = in.readFloat();
    }
}
