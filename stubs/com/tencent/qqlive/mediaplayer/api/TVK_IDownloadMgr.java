/*
 * Stand-in for the video SDK's download manager type (outside code, not served by any registry):
 * the members that the app's own DownloadIml implements, and the listener its callers hand in.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

public interface TVK_IDownloadMgr {

    interface ICallBackListener {
        void downloadCallBack(String callbackInfo);
    }

    int DownloadInit(Context paramContext, int nserverType, String paramString);

    void DownloadDeinit(int sessionid);

    String buildPlayURLMp4(int sessionid);

    void setCallBackListener(int sessionid, ICallBackListener listener);

    void setCookie(int sessionid, String cookie);

    void appToFront(int sessionid);

    void appToBack(int sessionid);

    long getCurrentOffset(int sessionid);

    long getTotalOffset(int sessionid);

    String buildClipPlayURL(int sessionid, int clipindex);

    int stopPreLoad(int sessionid);

    int setMaxMemorySize(int sessionid, long size);

    int setMaxStorageSize(int sessionid, long size);

    boolean isClipCompleteOnDisk(int nfileid, String strvid, int currentClipNumber);

    long getClipFileSizeOnDisk(int nfileid, String strvid, int currentClipNumber);

    int deleteClipFileOnDisk(int nfileid, String strvid, int currentClipNumber);

    int deleteFileOnDisk(int nfileid, String strvid);

    int startPreLoadWithSavePath(int pvid, String strurl, String savepath, long endoffset, int islive, String extraInfo, int pretime);

    void setPlayerState(int pvid, int bforeground, int brunning);

    void stopPlay(int nplayid, int nsessionid);

    int startPlayWithSavePath(int pvid, String strurl, String savepath, long endoffset, int islive, String extraInfo, int pretime);

    int startPlay(int sessionid, String strurl, int playtype, String musicvid, long endoffset, int mvpretime);

    int preLoad(int nspeed, int nspeedhigh, int level);

    void setRemainTime(int remainPlayTime, int remainDownLoadTime, int remainreserve);

    void setHttpLowSpeedParams(int downloadLowLimitBytes, int loopTime, int timeOutShift);

    int startPlay(int sessionid, int playerid, String strurl, boolean animation, int imedia_type);

    int startPreLoad(int sessionid, int playerid, String strurl, boolean animation, int imedia_type);

    int setClipInfo(int sessionid, int nClipIndex, String filepath, long fileoffset, int errcode);

    int preLoadClip(int sessionid, int preloadtype, int speed, int nClipIndex, boolean isNext, int preloadsize);

    int pauseAllPreLoad(int sessionid);

    int resumeAllPreLoad(int sessionid);

    int stopAllPreLoad(int sessionid);

    int cleanMemory(int sessionid);

    int cleanStorage(int sessionid);

    int pauseStorageIO(int sessionid);

    int resumeStorageIO(int sessionid);
}
