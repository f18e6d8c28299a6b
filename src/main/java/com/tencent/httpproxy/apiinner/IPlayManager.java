/*
 * Declares the contract for a play manager. It covers setup and configuration (user data, config
 * strings, library path, cookie, VIP and open-platform credentials), starting and stopping live,
 * advert, online, offline and by-URL play, DLNA URLs, and queries on the current task. Most
 * per-task methods take an integer download object handle as their first argument. Only
 * declarations appear here, so behavior comes from the implementation that FactoryManager returns.
 */
package com.tencent.httpproxy.apiinner;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

import java.util.Map;

/**
 * 功能介绍： 播放模块的管理类，主要负责下载库的创建，传入请求地址信息
 * 功能： 网络部分初始化，下载库的创建,URL的获取，以及其他操作行为事件 ： 提供native方法供上层使用
 */
@SuppressWarnings("unused")
public interface IPlayManager {
    /**
     * These stream type values are 0, 1 and 3, the same numbers as AUTO, HTTP and HLS in
     * DownloadFacadeEnum, so the two sets can be compared directly.
     */
    int TYPE_AUTO = 0;
    int TYPE_HTTP = 1;
    int TYPE_HLS  = 3;


    /**
     * 1:通过策略计算创建下载库 2：startExecute
     *
     * @param strVid ： vid
     * @param strCid ： cid
     * @return ：下载库创建是否成功 0 成功
     */
    public abstract int startLivePlay(String strPlayUrl, String strVid, String strCid, int nPlayType , String strDefination);

    /**
     * 结束下载库，并将下载库置空
     */
    public abstract void stopLivePlay(int nDownloadObj);

    /**
     * DRM调用
     */
    public abstract String startAdvPlay(String strToken) throws Exception;





    /**
     * This method is keyed by the download object handle, like the offset, error and duration
     * queries below.
     */
    public abstract boolean isPermitForceOnline(int nDownloadObj);


    /**
     * 动态设置用户的信息
     */
    public abstract void setUserData(Map<String, Object> params);

    public abstract void setConfig(String sqlconfig);

    public abstract void setModuleUpdateP2PVersion(String strVersion);

    public abstract void setServerConfig(String configUrl);

    public abstract int getCkeyVer();

    /**
     * vid 录制
     *
     * @param strVid   ： sna参数
     * @param strToken ： drm参数
     * @return 是否进行了录制操作，true or false
     */
    public abstract boolean isOfflineRecord(String strVid, String strToken);


    /**
     * Native 初始化引擎，桥接DWLibmanager 中由上层 引擎初始化工作 设置实现 appkey ，latitude longitude, mac app私有key等信息;
     */
    public abstract int setLiveLibraryPath(String strPath);

    //初始化前必须调用，Drm切换的时候用到
    //设置type 0为桌面版，1为TV版
    public abstract int getDWType();

    /**
     * Registers the IPlayListener, whose callbacks cover buffer and position queries, progress,
     * clip connection status and play errors.
     */
    public abstract void setPlayListener(IPlayListener callback);


    public abstract long getCurrentOffset(int nDownloadObj);


    /**
     * The error code is stored per handle, and getErrorCode reads it back for the same handle.
     */
    public abstract int setErrorCode(int nDownloadObj,int nErrorCode);
    public abstract int getErrorCode(int nDownloadObj);



    /**
     * The 3G pause and resume calls take no handle, so they are not tied to a single task.
     */
    public abstract void pauseDownloadOn3G();
    public abstract void resumeDownloadOn3G();



    public abstract void deinit();

    public abstract void appToBack();

    public abstract void appToFront();

    public abstract void setCookie(String strCookie);

    /**
     * The next video is chosen by vid and cid, with free or DRM flags and a start and end position
     * given as longs.
     */
    public abstract int setNextVid(Context context,String strVid,String strCid,boolean isFreeUrl,boolean isDrmUrl,long startPosition, long endPosition);

    /**
     * By-URL switching takes both a general play URL and an MP4 URL, plus a play time and a flag
     * to force local playback.
     */
    public abstract int setNextVidByUrl(int nDownloadObj,int nplayType,String strPlayUrl,String strPlayUrl_MP4,int nPlayTime , boolean bIsForceLocal, String strTaskID, String strFprmatID);

    public abstract String getCurrentVersion();

    public abstract String getCurrentPlayURL();

    /**
     * Returns an array of URLs rather than a single string, unlike buildPlayURLMP4.
     */
    String[] buildPlayURLMP4Back(int nDownloadObj);



    public abstract void prepareMP4(int nDownloadObj);

    public abstract boolean isLocalVideo(int nDownloadObj);

    public abstract long getCurrentDuration(int nDownloadObj);

    public abstract long getTotalOffset(int nDownloadObj);


    public abstract String buildCaptureImageURLMP4(int nDownloadObj,boolean bIsAddKey);

    /**
     * The boolean chooses whether the built URL is meant to be forwarded over DLNA.
     */
    public abstract String buildPlayURLMP4(int nkey,boolean isForwardDLNA);

    public TVK_NetVideoInfo getTVK_NetVideoInfo(int nObj);

    public int GetDownloadSpeed(int nObj,int infoType);

    /**
     * Starts play from a given URL and IP. The live flag, duration and seek time come as separate
     * arguments.
     */
    public int StartPlayByUrl(int nObj,int ntype,int nFileFmt,String playUrl,String strIp,int nPlayerType,boolean isLive, String vid,int nDuration,int seekTime ,String clientIp);


    public abstract void setIsVip(boolean bIsVip);

    /**
     * The four open-platform credentials are app id, access token, open id and pf, passed as
     * strings in that order.
     */
    public abstract void setOpenApi(final String appid, final String accesstoken, final String openid, final String pf);
    public abstract boolean isExistP2P();

    public abstract void setPlayCapacity(int capacity);

    public abstract void setMaxUseMemory(int memory);

    public abstract void setUpc(String UPC);

    public abstract int getRecordDuration(String vid, String cid); // 根据vid、cid查询录制时长

    /**
     * Returns an int status, and any extra request parameters go in a string-to-string map.
     */
    int getDlnaUrl(int type, String vid, String cid, String strDefinition, boolean isLocalVideo, boolean isDrm, String filePath, Map<String, String> mapParams);

    /**
     * This method is declared to throw Throwable, so callers must catch Throwable rather than only
     * Exception.
     */
    int startOnlineOrOfflinePlay(Context applicationContext, int playType,String playerUrl, String vid,String cid, boolean isLocalVideo, boolean isVip, int drmObj, Map<String, String> videoInfoMap) throws Throwable;

    /**
     * Takes a bare event id, with no handle, so the event is not tied to a single task.
     */
    void pushEvent(int eventId);

    /**
     * Ends the play task for the given handle, as stopLivePlay does for live play.
     */
    void stopPlay(int nDownloadObj);
}
