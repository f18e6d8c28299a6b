/*
 * Decides whether channel use-time timing in UseTimeReporter should start or end around video
 * playback, and can stop the global video player. The player is reached through the context only
 * when the context implements IGlobalVideoPlayMgrHost. A missing context, manager or player makes
 * each check false and each action do nothing. forceBreakList overrides the dark-mode and
 * list-play checks.
 */
package com.tencent.reading.report.server;

import android.content.Context;

import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;

public class VideoPlayStateHelper {

    public static void dispatchVideoStop(boolean forceBreakList, Context context, String areaName) {
        // Channel timing starts only when neither dark mode nor list play is active, unless
        // forceBreakList is set. With dark mode or list play active, reading time keeps running.
        if (forceBreakList || (!isDarkModeActive(context) && !isListPlayMode(context))) {// 列表暗黑模式, 过程中阅读时长不中断
            UseTimeReporter.getInstance().startChannel(areaName);
        }
    }

    public static void dispatchVideoEvent(boolean forceBreakList, boolean stopVideo, Context context, String areaName) {
        // Uses the same condition as dispatchVideoStop, so start and end calls pair up for a given
        // player state. List-play duration is ended only when forced.
        if (forceBreakList || (!isDarkModeActive(context) && !isListPlayMode(context))) {// 列表暗黑模式, 过程中阅读时长不中断
            UseTimeReporter.getInstance().endChannel(areaName);
            // 结束列表播放时长统计
            if (forceBreakList) {
                endListPlay(context);
            }
        }
        // Stopping the video does not depend on the timing condition. When both apply, it runs
        // after channel timing has been ended.
        if (stopVideo) {
            stopVideo(context);
        }
    }

    private static boolean isDarkModeActive(Context context) {
        if (!(context instanceof IGlobalVideoPlayMgrHost)) {
            return false;
        }
        KBGlobalVideoPlayMgr mgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
        if (mgr == null) {
            return false;
        }
        return mgr.ismIsDarkMode();
    }

    private static boolean isListPlayMode(Context context) {
        if (!(context instanceof IGlobalVideoPlayMgrHost)) {
            return false;
        }
        KBGlobalVideoPlayMgr mgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
        if (mgr == null) {
            return false;
        }
        KBVideoPlayer player = mgr.getGlobalVideoPlayer();
        if (player == null) {
            return false;
        }
        return player.isListPlayMode();
    }

    public static void endListPlay(Context context) {
        if (!(context instanceof IGlobalVideoPlayMgrHost)) {
            return;
        }
        KBGlobalVideoPlayMgr mgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
        if (mgr == null) {
            return;
        }
        KBVideoPlayer player = mgr.getGlobalVideoPlayer();
        if (player != null) {
            player.endListPlayDuration();
        }
    }


    private static void stopVideo(Context context) {
        if (!(context instanceof IGlobalVideoPlayMgrHost))
            return;
        KBGlobalVideoPlayMgr mgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
        if (mgr == null)
            return;
        KBVideoPlayer player = mgr.getGlobalVideoPlayer();
        if (player == null)
            return;
        player.stopPlayVideo();
    }
}
