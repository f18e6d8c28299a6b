/*
 * Stand-in for the video SDK's download proxy (a native P2P/HTTP download engine: outside code, not
 * served by any registry, and not rebuilt). There is no engine here: init answers -1 (failed), so the
 * app's DownloadIml stays uninitialised and falls back; every other call is a no-op that answers
 * the same failure values the app uses for "not available".
 */
package com.tencent.qqlive.mediaplayer.qqvideoproxy.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqvideo.proxy.uniform.api.IUtils;

public class VideoProxy {

    private IUtils mUtils;

    public String buildPlayURLMp4(int sessionid) {
        return null;
    }

    public void setCookie(int sessionid, String cookie) {
    }

    public void appToFront(int sessionid) {
    }

    public void appToBack(int sessionid) {
    }

    public long getCurrentOffset(int sessionid) {
        return 0;
    }

    public long getTotalOffset(int sessionid) {
        return 0;
    }

    public String buildClipPlayURL(int sessionid, int clipindex) {
        return null;
    }

    public int stopPreLoad(int sessionid) {
        return -1;
    }

    public int setMaxMemorySize(int sessionid, long size) {
        return -1;
    }

    public int setMaxStorageSize(int sessionid, long size) {
        return -1;
    }

    public boolean isClipCompleteOnDisk(int nfileid, String strvid, int currentClipNumber) {
        return false;
    }

    public long getClipFileSizeOnDisk(int nfileid, String strvid, int currentClipNumber) {
        return 0;
    }

    public int deleteClipFileOnDisk(int nfileid, String strvid, int currentClipNumber) {
        return -1;
    }

    public int deleteFileOnDisk(int nfileid, String strvid) {
        return -1;
    }

    public int startPreLoadWithSavePath(int pvid, String strurl, String savepath, long endoffset, int islive, String extraInfo, int pretime) {
        return -1;
    }

    public void setPlayerState(int pvid, int bforeground, int brunning) {
    }

    public void stopPlay(int nplayid, int nsessionid) {
    }

    public int startPlayWithSavePath(int pvid, String strurl, String savepath, long endoffset, int islive, String extraInfo, int pretime) {
        return -1;
    }

    public int startPlay(int sessionid, String strurl, int playtype, String musicvid, long endoffset, int mvpretime) {
        return -1;
    }

    public int preLoad(int nspeed, int nspeedhigh, int level) {
        return -1;
    }

    public void setRemainTime(int remainPlayTime, int remainDownLoadTime, int remainreserve) {
    }

    public void setHttpLowSpeedParams(int downloadLowLimitBytes, int loopTime, int timeOutShift) {
    }

    public int startPlay(int sessionid, int playerid, String strurl, boolean animation, int imedia_type) {
        return -1;
    }

    public int startPreLoad(int sessionid, int playerid, String strurl, boolean animation, int imedia_type) {
        return -1;
    }

    public int setClipInfo(int sessionid, int nClipIndex, String filepath, long fileoffset, int errcode) {
        return -1;
    }

    public int preLoadClip(int sessionid, int preloadtype, int speed, int nClipIndex, boolean isNext, int preloadsize) {
        return -1;
    }

    public int pauseAllPreLoad(int sessionid) {
        return -1;
    }

    public int resumeAllPreLoad(int sessionid) {
        return -1;
    }

    public int stopAllPreLoad(int sessionid) {
        return -1;
    }

    public int cleanMemory(int sessionid) {
        return -1;
    }

    public int cleanStorage(int sessionid) {
        return -1;
    }

    public int pauseStorageIO(int sessionid) {
        return -1;
    }

    public int resumeStorageIO(int sessionid) {
        return -1;
    }

    public int init(Context context, int serviceType, String cacheDir) {
        if (mUtils != null) {
            mUtils.javaUtilLog(0, "VideoProxy", "no download engine in this build");
        }
        return -1;
    }

    public void deinit(int serviceType) {
    }

    public void setUtilsObject(IUtils utils) {
        mUtils = utils;
    }

    /**
     * The listener is ignored, so no download callback ever reaches the app from this stub, while
     * the SDK's proxy reports its download events to the listener it is given.
     */
    public void setCallBackListener(int serviceType, TVK_IDownloadMgr.ICallBackListener listener, int slot) {
    }

    public void removeCallBackListener(int serviceType, int slot) {
    }

    public boolean isClipPreloadComplete(int serviceType, String fileId, int clipNo) {
        return false;
    }
}
