/*
 * Returned by KBVideoPlayer.getGlobalVideoPlayMgrHost, giving a player a way to reach the
 * KBGlobalVideoPlayMgr.
 */
package com.tencent.reading.kbcontext.feeds.facade.video;

public interface IGlobalVideoPlayMgrHost {
    void setUIVisibility(boolean isVisible);

    KBGlobalVideoPlayMgr getGlobalVideoPlayMgr();

    int getTypeFromStart();
}
