/*
 * Carries one video's ids, url and backup urls, definition, feed item, proxy retry data, play type
 * and window mode, plus request, report and config parameter maps, as a mutable serializable bag
 * with few guards. Order matters in one place: setPid copies the pid into both request-parameter
 * maps only if playType is already 1, so setPlayType must come first for live streams. The map
 * getters hand out the internal maps themselves, not copies, so callers that edit them edit this
 * object.
 */
package com.tencent.thinker.framework.core.video.legacy.entity;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频相关信息
 */
public class PlayerVideoInfo implements Serializable {

    /**
     * Fixed so serialized instances stay readable across compatible class changes; changing it
     * makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 5939197228984777550L;

    private String pid;// 直播id
    private String cid;// 节目内容id
    private String vid; // 视频id

    private String mCurrentDefinition; // 当前视频清晰度
    public String[] mBackUrls; // 视频播放备份地址

    public Item item; // 视频Item信息
    public ProxyRetryInfo mRetryInfo; // 代理重试信息
    public String mUrl;

    public int dlType;
    /**
     * Read by setPid at call time; changing it later does not revisit the parameter maps.
     */
    private int playType; // 播放类型，1 为直播
    private boolean isMiniWindow;

    @Deprecated
    private Map<String, String> reportInfoMap = new HashMap();
    @Deprecated
    private String reportExtraInfo;

    @Deprecated
    private Map<String, String> configMap;

    public boolean isPreLoad() {
        return isPreLoad;
    }

    public void setPreLoad(boolean preLoad) {
        isPreLoad = preLoad;
    }

    private boolean isPreLoad;
    public String uuid;

    // 广告请求参数
    @Deprecated
    private Map<String, String> adRequestParamMap = new HashMap<>();
    // 非广告请求参数
    @Deprecated
    private Map<String, String> extraRequestParamsMap = new HashMap<>();

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setPlayType(int type) {
        this.playType = type;
    }

    public int getPlayType() {
        return this.playType;
    }

    /**
     * The pid field is always updated, even to null or empty, but then nothing is added. Example:
     * setPlayType(1) then setPid("x") puts livepid=x in both maps, while the reverse order adds
     * nothing.
     */
    public void setPid(String mPid) {
        this.pid = mPid;
        if (TextUtils.isEmpty(mPid)) {
            return;
        }

        if (this.playType == 1) {
            extraRequestParamsMap.put("livepid", this.pid);
            adRequestParamMap.put("livepid", this.pid);
        }
    }

    public String getPid() {
        return this.pid;
    }

    public String getCid() {
        return this.cid;
    }

    public String getVid() {
        return this.vid;
    }

    /**
     * Null keeps the current entries; otherwise contents are replaced in place, so a map got
     * earlier from getReportInfoMap sees the new entries.
     */
    public void setReportInfoMap(Map<String, String> dtParamMap) {
        if (null != dtParamMap) {
            reportInfoMap.clear();
            reportInfoMap.putAll(dtParamMap);
        }
    }

    public Map<String, String> getReportInfoMap() {
        return reportInfoMap;
    }

    /**
     * Null or empty input is ignored, so an earlier value survives.
     */
    public void setReportExtraInfo(String reportExtraInfo) {
        if (TextUtils.isEmpty(reportExtraInfo)) {
            return;
        }
        this.reportExtraInfo = reportExtraInfo;
    }

    public String getReportExtraInfo() {
        return reportExtraInfo;
    }

    /**
     * The map is built on first use, so getConfigMap returns null until this runs once; a repeated
     * key overwrites its value.
     */
    public void setConfigMap(String key, String value) {
        if (configMap == null) {
            configMap = new HashMap<String, String>();
        }
        configMap.put(key, value);
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }

    public void setMiniWindow(boolean isMiniWindow) {
        this.isMiniWindow = isMiniWindow;
    }

    public boolean getIsMiniWindow() {
        return isMiniWindow;
    }

    public void addAdRequestParamMap(String key, String value) {
        this.adRequestParamMap.put(key, value);
    }

    public Map<String, String> getAdRequestParamMap() {
        return this.adRequestParamMap;
    }

    public String getCurrentDefinition() {
        return mCurrentDefinition;
    }

    public void setCurrentDefinition(String definition) {
        mCurrentDefinition = definition;
    }

    public void setRetryInfo(ProxyRetryInfo retryInfo) {
        mRetryInfo = retryInfo;
    }

    public ProxyRetryInfo getRetryInfo() {
        return mRetryInfo;
    }

}
