/*
 * Serializable video record. Its constructor sets all twelve string fields to empty strings. Its
 * three nested objects (broadcast, charge info and live status) are created the first time their
 * getter is called, so callers that read through these getters never get null.
 */
package com.tencent.reading.model.pojo.pins;

import com.tencent.reading.model.pojo.LiveStatus;
import com.tencent.reading.model.pojo.rose.RoseVideoChargeInfo;

import java.io.Serializable;

/**
 * 视频信息
 */
public class PinsVideoData implements Serializable {

    private static final long serialVersionUID = -6469437572760785396L;
    public String defaultText; // 不能显示视频时显示的文字
    public String desc; // 视频描述
    public String height; // 视频的高度
    public String img; // 视频封面图
    public String playmode; // 视频播放方式
    public String playurl; // 视频播放地址
    public String updating; // 是否在更新中
    public String vid; // 视频id
    public String videosourcetype;// 视频来源
    public String width; // 视频的宽度
    public PinsBroadCast broadcast;
    public String pid;
    public RoseVideoChargeInfo chargeInfo;
    public String isCharge = ""; // 是否付费内容
    public LiveStatus status;

    /**
     * Callers that read the public string fields directly see empty text rather than null until a
     * value is assigned.
     */
    public PinsVideoData() {
        this.defaultText = "";
        this.desc = "";
        this.height = "";
        this.img = "";
        this.playmode = "";
        this.playurl = "";
        this.updating = "";
        this.vid = "";
        this.videosourcetype = "";
        this.width = "";
        this.pid = "";
        this.isCharge = "";
    }

    /**
     * On first access this creates an empty broadcast and stores it, so later calls return that
     * same instance. getChargeInfo and getStatus below work the same way.
     */
    public PinsBroadCast getBroadcast() {
        if (broadcast == null) {
            broadcast = new PinsBroadCast();
        }
        return this.broadcast;
    }

    public RoseVideoChargeInfo getChargeInfo() {
        if (chargeInfo == null) {
            chargeInfo = new RoseVideoChargeInfo();
        }
        return this.chargeInfo;
    }

    public LiveStatus getStatus() {
        if (status == null) {
            status = new LiveStatus();
        }
        return status;
    }

}
