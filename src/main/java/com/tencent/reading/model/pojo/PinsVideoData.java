/*
 * Video payload for a pins entry: a video id and play URL, a cover image with its width and
 * height, play mode and source type, live status, broadcast details, and charge data. Every string
 * field is read through StringUtils2.nullToEmpty. Each of the three object getters, getBroadcast,
 * getStatus and getChargeInfo, creates and stores an empty instance on first read when unset.
 * Reading them therefore changes the object, and a later Java serialisation includes those new
 * members.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsBroadCast;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PinsVideoData implements Serializable {

    private static final long serialVersionUID = -6469437572760785396L;

    private PinsBroadCast broadcast;
    private String        defaultText;
    private String        desc;
    private String        height;
    private String        img;
    private String        playmode;
    private String        playurl;
    /**
     * LiveStatus and RoseVideoChargeInfo are unqualified here, so they resolve to this package,
     * unlike PinsBroadCast, which is imported from the pins subpackage.
     */
    private LiveStatus    status;
    private String        updating;
    private String        vid;
    private String        videosourcetype;
    private String        width;

    /**
     * getChargeInfo never returns null, so testing its result for null cannot show whether charge
     * data was ever set; only isCharge and the raw field hold that.
     */
    private String            isCharge;
    private RoseVideoChargeInfo chargeInfo;

    public PinsVideoData() {
    }

    public PinsBroadCast getBroadcast() {
        if (this.broadcast == null) {
            this.broadcast = new PinsBroadCast();
        }
        return this.broadcast;
    }

    public String getDefaultText() {
        return StringUtils2.nullToEmpty(this.defaultText);
    }

    public String getDesc() {
        return StringUtils2.nullToEmpty(this.desc);
    }

    /**
     * Height and width come back as strings, not numbers; a caller that needs sizes must parse
     * them and handle whatever nullToEmpty gives for an unset value.
     */
    public String getHeight() {
        return StringUtils2.nullToEmpty(this.height);
    }

    public String getImg() {
        return StringUtils2.nullToEmpty(this.img);
    }

    public String getPlaymode() {
        return StringUtils2.nullToEmpty(this.playmode);
    }

    public String getPlayurl() {
        return StringUtils2.nullToEmpty(this.playurl);
    }

    /**
     * Same lazy pattern as getBroadcast: a null status is replaced by a new LiveStatus that is
     * stored, so a caller who changes the result changes this object's status.
     */
    public LiveStatus getStatus() {
        if (this.status == null) {
            this.status = new LiveStatus();
        }
        return this.status;
    }

    public String getUpdating() {
        return StringUtils2.nullToEmpty(this.updating);
    }

    public String getVid() {
        return StringUtils2.nullToEmpty(this.vid);
    }

    public String getVideosourcetype() {
        return StringUtils2.nullToEmpty(this.videosourcetype);
    }

    public String getWidth() {
        return StringUtils2.nullToEmpty(this.width);
    }

    public void setBroadcast(PinsBroadCast pinsBroadCast) {
        this.broadcast = pinsBroadCast;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPlaymode(String playmode) {
        this.playmode = playmode;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setStatus(LiveStatus liveStatus) {
        this.status = liveStatus;
    }

    public void setUpdating(String updating) {
        this.updating = updating;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideosourcetype(String videosourcetype) {
        this.videosourcetype = videosourcetype;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getIsCharge() {
        return StringUtils2.nullToEmpty(isCharge);
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public RoseVideoChargeInfo getChargeInfo() {
        if (chargeInfo == null) {
            chargeInfo = new RoseVideoChargeInfo();
        }
        return chargeInfo;
    }

    public void setChargeInfo(RoseVideoChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }
}
