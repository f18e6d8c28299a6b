/*
 * Stand-in for the video SDK's play-URL fetcher and its CGI answer cache (outside code, not served
 * by any registry): no answer is fetched here, so nothing is ever cached. As the play manager that
 * FactoryManager hands out, it starts no download task: each task call answers "none" (0, false, null),
 * and only the listener and the per-task error codes that callers set are kept.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.content.Context;

import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class DownloadFacadeOnlyGetUrl implements IPlayManager {

    private final Map<Integer, Integer> mErrorCodes = new HashMap<>();
    private IPlayListener mPlayListener;

    public static void removeCgiCache(Context context, TVK_PlayerVideoInfo videoInfo, String definition) {
    }

    public static boolean isCgiCached(TVK_PlayerVideoInfo videoInfo, String definition) {
        return false;
    }

    /** With no cached answer, the definition asked for is the one played. */
    public static String getCurrentRealDefinition(TVK_PlayerVideoInfo videoInfo, String definition) {
        return definition;
    }

    @Override
    public int startLivePlay(String strPlayUrl, String strVid, String strCid, int nPlayType , String strDefination) { return 0; }

    @Override
    public void stopLivePlay(int nDownloadObj) { }

    @Override
    public String startAdvPlay(String strToken) throws Exception { return null; }

    @Override
    public boolean isPermitForceOnline(int nDownloadObj) { return false; }

    @Override
    public void setUserData(Map<String, Object> params) { }

    @Override
    public void setConfig(String sqlconfig) { }

    @Override
    public void setModuleUpdateP2PVersion(String strVersion) { }

    @Override
    public void setServerConfig(String configUrl) { }

    @Override
    public int getCkeyVer() { return 0; }

    @Override
    public boolean isOfflineRecord(String strVid, String strToken) { return false; }

    @Override
    public int setLiveLibraryPath(String strPath) { return 0; }

    @Override
    public int getDWType() { return 0; }

    @Override
    public void setPlayListener(IPlayListener callback) { mPlayListener = callback; }

    @Override
    public long getCurrentOffset(int nDownloadObj) { return 0L; }

    @Override
    public int setErrorCode(int nDownloadObj,int nErrorCode) { mErrorCodes.put(nDownloadObj, nErrorCode); return 0; }

    @Override
    public int getErrorCode(int nDownloadObj) { Integer code = mErrorCodes.get(nDownloadObj); return code == null ? 0 : code; }

    @Override
    public void pauseDownloadOn3G() { }

    @Override
    public void resumeDownloadOn3G() { }

    @Override
    public void deinit() { }

    @Override
    public void appToBack() { }

    @Override
    public void appToFront() { }

    @Override
    public void setCookie(String strCookie) { }

    @Override
    public int setNextVid(Context context,String strVid,String strCid,boolean isFreeUrl,boolean isDrmUrl,long startPosition, long endPosition) { return 0; }

    @Override
    public int setNextVidByUrl(int nDownloadObj,int nplayType,String strPlayUrl,String strPlayUrl_MP4,int nPlayTime , boolean bIsForceLocal, String strTaskID, String strFprmatID) { return 0; }

    @Override
    public String getCurrentVersion() { return null; }

    @Override
    public String getCurrentPlayURL() { return null; }

    @Override
    public String[] buildPlayURLMP4Back(int nDownloadObj) { return null; }

    @Override
    public void prepareMP4(int nDownloadObj) { }

    @Override
    public boolean isLocalVideo(int nDownloadObj) { return false; }

    @Override
    public long getCurrentDuration(int nDownloadObj) { return 0L; }

    @Override
    public long getTotalOffset(int nDownloadObj) { return 0L; }

    @Override
    public String buildCaptureImageURLMP4(int nDownloadObj,boolean bIsAddKey) { return null; }

    @Override
    public String buildPlayURLMP4(int nkey,boolean isForwardDLNA) { return null; }

    @Override
    public TVK_NetVideoInfo getTVK_NetVideoInfo(int nObj) { return null; }

    @Override
    public int GetDownloadSpeed(int nObj,int infoType) { return 0; }

    @Override
    public int StartPlayByUrl(int nObj,int ntype,int nFileFmt,String playUrl,String strIp,int nPlayerType,boolean isLive, String vid,int nDuration,int seekTime ,String clientIp) { return 0; }

    @Override
    public void setIsVip(boolean bIsVip) { }

    @Override
    public void setOpenApi(final String appid, final String accesstoken, final String openid, final String pf) { }

    @Override
    public boolean isExistP2P() { return false; }

    @Override
    public void setPlayCapacity(int capacity) { }

    @Override
    public void setMaxUseMemory(int memory) { }

    @Override
    public void setUpc(String UPC) { }

    @Override
    public int getRecordDuration(String vid, String cid) { return 0; }

    @Override
    public int getDlnaUrl(int type, String vid, String cid, String strDefinition, boolean isLocalVideo, boolean isDrm, String filePath, Map<String, String> mapParams) { return 0; }

    @Override
    public int startOnlineOrOfflinePlay(Context applicationContext, int playType,String playerUrl, String vid,String cid, boolean isLocalVideo, boolean isVip, int drmObj, Map<String, String> videoInfoMap) throws Throwable { return 0; }

    @Override
    public void pushEvent(int i) { }

    @Override
    public void stopPlay(int nDownloadObj) { }
}
