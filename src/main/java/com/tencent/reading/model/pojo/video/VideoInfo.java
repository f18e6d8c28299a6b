/*
 * Holds one video's metadata, mostly fields inherited from VideoValue plus player, Kuaishou,
 * sharing and label data, and lets it cross Android component boundaries as a Parcelable. The
 * parcel constructor reads fields in exactly the sequence writeToParcel writes them. Any field
 * added to one must be added at the same position in the other, or every later read shifts. Fields
 * outside that sequence, such as curPosition, mId, imgSrc and the display flags, come back at
 * their Java defaults on the rebuilt copy. A few getters normalise values when read rather than
 * when written, so the parcel carries the raw fields.
 */
package com.tencent.reading.model.pojo.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.BroadCast;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

/**
 * 视频相关信息
 */
public class VideoInfo extends VideoValue implements Parcelable {
    private static final long serialVersionUID = -997823544916877047L;

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel defers to
     * the parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel parcel) {
            return createVideoInfo(parcel);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return newVideoInfoArray(size);
        }

        public VideoInfo createVideoInfo(Parcel parcel) {
            return new VideoInfo(parcel);
        }

        public VideoInfo[] newVideoInfoArray(int size) {
            return new VideoInfo[size];
        }
    };

    /**
     * 该值为本地写入，非协议返回！
     * 当前播放进度
     */
    public int curPosition;

    /**
     * 该值非协议返回
     */
    public String mId;


    public String imgSrc;

    /**
     * 视频首帧图片
     */
    public transient String mVideoFirstFramePic;

    /**
     * 是否为直播视频
     */
    public boolean isZhibo;

    /**
     * 实际显示高度
     */
    public int showHeight;

    /**
     * 是否需要延迟加载
     */
    public boolean needLazyLoad;

    /**
     * 是否显示视频时长
     */
    public boolean showDuration;

    /**
     * 是否屏蔽视频
     */
    public boolean shouldVideoForbidden;

    /**
     * 是否显示宽度边距
     */
    public boolean isShowWidthMargin;

    public boolean fix_center;

    /**
     * 是否显示禁止提示
     */
    public boolean showVideoForbiddenTips;

    // 底部禁止提示的高度
    public int forbidMsgHeight;
    /**
     * 是否版权视频
     */
    public boolean hasCopyRight;

    public boolean isKingCard;

    /**
     * Reads desc from VideoValue on every call and reports true only when StringUtils2.isEmpty
     * says it has content; nothing is cached.
     */
    public boolean hasVideoDesc() {
        return !StringUtils2.isEmpty((CharSequence) this.desc);
    }

    public String duration;
    public int playcount;
    public String color;
    public long size;// 视频大小
    public List<VideoFormatSize> formatlist;
    public int showLikeMore;// 是否显示相似更多新闻
    public VideoShowLikeMoreCondition showLikeMoreCondition;// 显示相似更多的条件
    public int insertPos;// 本地插入新闻位置
    public String cdp_vkey;
    public int useCdnUrl;

    public String kuaishouCardDecs;// 快手列表描述
    public String iconUrl;
    public String downloadUrl;
    public float aspect;
    public String ks_id; // 快手id
    public String kuaishouDownloadDecs;

    public float getAspect() {
        return aspect;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    public String getCdp_vkey() {
        return cdp_vkey;
    }

    public void setCdp_vkey(String cdp_vkey) {
        this.cdp_vkey = cdp_vkey;
    }

    public int getInsertPos() {
        return insertPos;
    }

    public void setInsertPos(int insertPos) {
        this.insertPos = insertPos;
    }

    public VideoShowLikeMoreCondition getShowLikeMoreCondition() {
        // The condition is created lazily and stored. A null from the server or the parcel turns
        // into a default condition (ratio 0.5, like 1) on first access, and later calls get the
        // same object.
        if (showLikeMoreCondition == null) {
            showLikeMoreCondition = new VideoShowLikeMoreCondition();
        }
        return showLikeMoreCondition;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getUseCdnUrl() {
        return useCdnUrl;
    }

    public void setUseCdnUrl(int useCdnUrl) {
        this.useCdnUrl = useCdnUrl;
    }

    public List<VideoFormatSize> getVideoFormats() {
        return formatlist;
    }

    public void setVideoFormats(List<VideoFormatSize> formatlist) {
        this.formatlist = formatlist;
    }

    public long getVideoSize() {
        return size;
    }

    public void setVideoSize(long size) {
        this.size = size;
    }

    /**
     * Only the returned value passes through StringUtils2.nullToEmpty. The field keeps a null,
     * which writeToParcel then writes unchanged.
     */
    public String getDuration() {
        return StringUtils2.nullToEmpty(duration);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getShowLikeMore() {
        return showLikeMore;
    }

    public void setShowLikeMore(int showLikeMore) {
        this.showLikeMore = showLikeMore;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getIsKuaishou() {
        return isKuaishou;
    }

    public void setIsKuaishou(int isKuaishou) {
        this.isKuaishou = isKuaishou;
    }

    /**
     * It is read and written in the parcel right after color, ahead of the other Kuaishou fields.
     */
    public int isKuaishou; // 是否快手视频

    public String getKs_id() {
        return ks_id;
    }

    public void setKs_id(String ks_id) {
        this.ks_id = ks_id;
    }

    public int flush_num;

    /**
     * This default holds until the server or the parcel supplies a value;
     * getShareExposedTimePercentage decides whether that value is usable.
     */
    public float showShareDurationPercent = 0.50f;// 记录视频播放一定时长弹起分享界面。

    public float getShareExposedTimePercentage() {
        // Accepts only values in (0, 1]. For example, 0.8 is returned unchanged, while 0, -0.2,
        // 1.5 and NaN (which Float.compare ranks above 1) all fall through to 0.5.
        if (Float.compare(showShareDurationPercent, 1.0f) <= 0 && Float.compare(showShareDurationPercent, 0f) > 0) {
            return showShareDurationPercent;
        } else {
            return 0.50f;// 错误值处理为一半进度
        }
    }

    public int forbidWatermark;// 是否禁止水印

    /**
     * 引用原文id
     */
    public String ref_article_id;

    /**
     * 标签字段
     */
    public VideoLabel label;


    /**
     * Must mirror writeToParcel step for step; reading a String where an int was written would
     * misalign every following field.
     */
    public VideoInfo(Parcel parcel) {
        this.videosourcetype = parcel.readString();
        this.playmode = parcel.readString();
        this.playurl = parcel.readString();
        this.vid = parcel.readString();
        this.desc = parcel.readString();
        this.img = parcel.readString();
        this.bigimg = parcel.readString();
        this.width = parcel.readString();
        this.height = parcel.readString();
        this.duration = parcel.readString();
        // Reads the Java-serialized form written by writeSerializable, so BroadCast travels by
        // serialization rather than as a Parcelable. A null broadcast comes back as null.
        this.broadcast = (BroadCast) parcel.readSerializable();
        this.piantou = parcel.readLong();
        this.pid = parcel.readString();

        this.playcount = parcel.readInt();
        this.screenType = parcel.readInt();
        this.color = parcel.readString();

        isKuaishou = parcel.readInt();
        kuaishouCardDecs = parcel.readString();
        iconUrl = parcel.readString();
        downloadUrl = parcel.readString();
        aspect = parcel.readFloat();
        ks_id = parcel.readString();
        kuaishouDownloadDecs = parcel.readString();

        this.size = parcel.readLong();
        // Paired with writeTypedList, so a list written as null is read back as null rather than
        // as an empty list.
        this.formatlist = parcel.createTypedArrayList(VideoFormatSize.CREATOR);
        this.showLikeMore = parcel.readInt();
        // Uses the nested class's own loader so the object can be instantiated. A null written by
        // writeParcelable comes back as null, which getShowLikeMoreCondition then replaces.
        this.showLikeMoreCondition = parcel.readParcelable(VideoShowLikeMoreCondition.class.getClassLoader());
        this.insertPos = parcel.readInt();
        this.cdp_vkey = parcel.readString();
        this.useCdnUrl = parcel.readInt();
        this.flush_num = parcel.readInt();

        // Read raw, so an out-of-range value survives the parcel and is only corrected by
        // getShareExposedTimePercentage.
        this.showShareDurationPercent = parcel.readFloat();
        this.label = parcel.readParcelable(VideoLabel.class.getClassLoader());
        this.forbidWatermark = parcel.readInt();
        this.ref_article_id = parcel.readString();
    }

    /**
     * Leaves every field at its declared default, including showShareDurationPercent at 0.5.
     */
    public VideoInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The write order here is the contract for the parcel constructor; keep the two sequences
     * aligned when adding fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videosourcetype);
        dest.writeString(this.playmode);
        dest.writeString(this.playurl);
        dest.writeString(this.vid);
        dest.writeString(this.desc);
        dest.writeString(this.img);
        dest.writeString(this.bigimg);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.duration);
        dest.writeSerializable(this.broadcast);
        dest.writeLong(this.piantou);
        dest.writeString(this.pid);

        dest.writeInt(this.playcount);
        dest.writeInt(this.screenType);
        dest.writeString(this.color);

        dest.writeInt(isKuaishou);
        dest.writeString(kuaishouCardDecs);
        dest.writeString(iconUrl);
        dest.writeString(downloadUrl);
        dest.writeFloat(aspect);
        dest.writeString(ks_id);
        dest.writeString(kuaishouDownloadDecs);

        dest.writeLong(this.size);
        dest.writeTypedList(this.formatlist);
        dest.writeInt(this.showLikeMore);
        // flags are forwarded so nested objects see the same write context as this one.
        dest.writeParcelable(this.showLikeMoreCondition, flags);
        dest.writeInt(this.insertPos);
        dest.writeString(this.cdp_vkey);
        dest.writeInt(this.useCdnUrl);
        dest.writeInt(this.flush_num);
        dest.writeFloat(this.showShareDurationPercent);
        dest.writeParcelable(this.label, flags);
        dest.writeInt(this.forbidWatermark);
        dest.writeString(this.ref_article_id);
    }
}
