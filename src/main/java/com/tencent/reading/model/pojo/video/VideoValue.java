/*
 * Describes one video: source type, play mode and URL, vid, description, cover images, dimensions,
 * and broadcast, open-app and charge data. Width and height are strings, and isVertical parses
 * them when called to decide orientation. isAvailable takes a non-empty vid as the test for a
 * playable video. String getters pass their fields through StringUtils2.nullToEmpty, and
 * getBroadCast creates and keeps a BroadCast when none is set. getOpenApp, by contrast, can return
 * null.
 */
package com.tencent.reading.model.pojo.video;

import com.tencent.reading.model.pojo.BroadCast;
import com.tencent.reading.model.pojo.OpenApp;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 视频的基本信息：来源、播放方式、vid、封面与尺寸
 */
public class VideoValue implements Serializable {
    private static final long serialVersionUID = 31732234806669L;

    public String videosourcetype;
    public String playmode;
    public String playurl;
    public String vid;
    public String desc;
    public String img;
    public String bigimg;
    public String width;
    public String height;
    public BroadCast broadcast;
    public OpenApp openApp;
    public long piantou;
    public String pid;
    public int screenType;
    public String is_charge;

    /** 高大于宽的竖视频；宽高不是数字时不算 */
    public boolean isVertical() {
        try {
            // Example: width "640" and height " 1136 " trim to 640 and 1136, and 1136 > 640 gives
            // true. Equal sizes give false, as does a width larger than the height.
            return Integer.parseInt(getHeight().trim()) > Integer.parseInt(getWidth().trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 有 vid 的视频才能播放 */
    public boolean isAvailable() {
        // The length is checked without trimming, so a vid of only spaces still counts as
        // available.
        return getVid().length() > 0;
    }

    public String getVideoSourceType() {
        return StringUtils2.nullToEmpty(videosourcetype);
    }

    public void setVideoSourceType(String videosourcetype) {
        this.videosourcetype = videosourcetype;
    }

    public String getPlayMode() {
        return StringUtils2.nullToEmpty(playmode);
    }

    public void setPlayMode(String playmode) {
        this.playmode = playmode;
    }

    public String getPlayUrl() {
        return StringUtils2.nullToEmpty(playurl);
    }

    public void setPlayUrl(String playurl) {
        this.playurl = playurl;
    }

    public String getVid() {
        return StringUtils2.nullToEmpty(vid);
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDesc() {
        return StringUtils2.nullToEmpty(desc);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return StringUtils2.nullToEmpty(img);
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBigimg() {
        return StringUtils2.nullToEmpty(bigimg);
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public String getWidth() {
        return StringUtils2.nullToEmpty(width);
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return StringUtils2.nullToEmpty(height);
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public BroadCast getBroadCast() {
        // The default BroadCast is stored, so later calls return the same instance and changes
        // made through it persist.
        if (broadcast == null) {
            broadcast = new BroadCast();
        }
        return broadcast;
    }

    public void setBroadCast(BroadCast broadcast) {
        this.broadcast = broadcast;
    }

    public OpenApp getOpenApp() {
        // Unlike getBroadCast, no default is created, so null comes back when the field is unset.
        return openApp;
    }

    public void setOpenApp(OpenApp openApp) {
        this.openApp = openApp;
    }

    public long getPiantou() {
        return piantou;
    }

    public void setPiantou(long piantou) {
        this.piantou = piantou;
    }

    public String getPid() {
        return StringUtils2.nullToEmpty(pid);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    /**
     * The accessor name IsCharge maps to the field is_charge, so a search by field name may miss
     * it.
     */
    public String getIsCharge() {
        return StringUtils2.nullToEmpty(is_charge);
    }

    public void setIsCharge(String is_charge) {
        this.is_charge = is_charge;
    }
}
