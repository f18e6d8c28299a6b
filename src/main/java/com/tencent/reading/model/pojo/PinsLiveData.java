/*
 * Holds one live session's response: identifiers and timestamps as strings, an intro, a score
 * summary and a list of PinsLiveInfo reports. The getters for intro, summary and info build an
 * empty object or list the first time they find null and store it, so each later call returns the
 * same instance. The two time getters use StringUtils2.nullToZero, while the id and ret getters
 * use nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PinsLiveData implements Serializable {


    private static final long serialVersionUID = 5265357548878007713L;

    /** 直播ID */
    private String zhibo_id;
    /** 返回值 */
    private String ret;
    /** 服务器当前时间戳 */
    private String server_time;
    /** 服务器当前更新时间戳 */
    private String refresh_time;
    /** 前言 */
    private ImgTxtLiveIntro intro;
    /** 比分 */
    private ImgTxtLiveSummary summary;
    /** 比赛报道 */
    private List<PinsLiveInfo> info;

    /**
     * Because the created list is stored, reports added to the returned list become part of this
     * object.
     */
    public List<PinsLiveInfo> getInfo() {
        if (info == null) {
            info = new ArrayList<PinsLiveInfo>();
        }
        return info;
    }

    public ImgTxtLiveIntro getIntro() {
        if (intro == null) {
            intro = new ImgTxtLiveIntro();
        }
        return intro;
    }

    public String getRefresh_time() {
        // Kept as a string; any numeric comparison with server_time is left to callers.
        return StringUtils2.nullToZero(refresh_time);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public String getServer_time() {
        return StringUtils2.nullToZero(server_time);
    }

    public ImgTxtLiveSummary getSummary() {
        if (summary == null) {
            summary = new ImgTxtLiveSummary();
        }
        return summary;
    }

    public String getZhibo_id() {
        return StringUtils2.nullToEmpty(zhibo_id);
    }

    public void setInfo(List<PinsLiveInfo> info) {
        this.info = info;
    }

    public void setIntro(ImgTxtLiveIntro intro) {
        this.intro = intro;
    }

    public void setRefresh_time(String refresh_time) {
        this.refresh_time = refresh_time;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setSummary(ImgTxtLiveSummary summary) {
        this.summary = summary;
    }

    public void setZhibo_id(String zhibo_id) {
        this.zhibo_id = zhibo_id;
    }

    
    
}
