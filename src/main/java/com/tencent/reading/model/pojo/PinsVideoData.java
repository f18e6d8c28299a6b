package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsBroadCast;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * Three nested objects, broadcast, status and chargeInfo, are created on first read and kept, so
 * calling a getter changes what is serialized afterwards. Width and height are strings, not
 * numbers, and must be parsed where they are used.
 */
public class PinsVideoData implements Serializable {

    private static final long serialVersionUID = -6469437572760785396L;

    private PinsBroadCast broadcast;
    private String        defaultText;
    private String        desc;
    private String        height;
    private String        img;
    private String        playmode;
    private String        playurl;
    private LiveStatus    status;
    private String        updating;
    private String        vid;
    private String        videosourcetype;
    private String        width;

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
     * Passing null to setStatus clears the status only until the next getStatus, which stores a
     * fresh LiveStatus.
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

    public void setDefaultText(String str) {
        this.defaultText = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setHeight(String str) {
        this.height = str;
    }

    public void setImg(String str) {
        this.img = str;
    }

    public void setPlaymode(String str) {
        this.playmode = str;
    }

    public void setPlayurl(String str) {
        this.playurl = str;
    }

    public void setStatus(LiveStatus liveStatus) {
        this.status = liveStatus;
    }

    public void setUpdating(String str) {
        this.updating = str;
    }

    public void setVid(String str) {
        this.vid = str;
    }

    public void setVideosourcetype(String str) {
        this.videosourcetype = str;
    }

    public void setWidth(String str) {
        this.width = str;
    }

    public String getIsCharge() {
        return StringUtils2.nullToEmpty(isCharge);
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    /**
     * isCharge and chargeInfo are set independently. This returns an object even when isCharge is
     * empty.
     */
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
