/*
 * Sends analytics events for the recent-download list as exposure reports or user-action reports,
 * built through the shared reporter builders. Exposures from list binding go through track, which
 * sends at most one report per package-and-state key until clear empties the key map.
 * State-change, delete, push and generic events are sent directly on every call. Each public
 * method returns without sending on a null or invalid input, and the event name for a task state
 * comes from getEventName.
 */
package com.tencent.reading.minetab.download;

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.download.apk.ApkBossInfoBuilder;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.apk.DownloadableTask;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadReporter {
    private static final DownloadReporter instance = new DownloadReporter();

    // one exposure report per package and state
    private ConcurrentHashMap<String, DownloadTaskHolder<GameInfo>> reportedItems = new ConcurrentHashMap<>();

    private DownloadReporter() {
    }

    /**
     * Joins the package name and the current state, so package a.b in state 2 gives a.b_2 and the
     * same package in state 3 gives a.b_3. An invalid holder gives an empty key, but track never
     * reaches here with one.
     */
    private String buildKey(DownloadTaskHolder<GameInfo> holder) {
        if (holder != null && holder.isValid()) {
            return ((GameInfo) holder.item).getPackageName() + "_" + holder.taskInfo.mState;
        }
        return "";
    }

    public static DownloadReporter getInstance() {
        return instance;
    }

    private void reportExposure(DownloadTaskHolder<GameInfo> holder) {
        if (holder == null || !holder.isValid()) {
            return;
        }
        ElementExposureReporter.create().setArea("my_download").setElementInfo(ApkBossInfoBuilder.toElementInfoWithButtons(((GameInfo) holder.item).getBossInfo(), getEventName(holder.taskInfo.mState))).send();
    }

    /**
     * Maps state 2 to my_download_downloading, 3 to my_download_continue and 4 to
     * my_download_install. Any other state gives an empty string, and reportExposure and
     * reportStateChange still send that empty string as the button list.
     */
    public String getEventName(int i) {
        return i != 2 ? i != 3 ? i != 4 ? "" : "my_download_install" : "my_download_continue" : "my_download_downloading";
    }

    public void clear() {
        this.reportedItems.clear();
    }

    public void reportDelete(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        ElementExposureReporter.create().setArea("my_download").setElementInfo(ApkBossInfoBuilder.toElementInfoWithButtons(gameInfo.getBossInfo(), "popup_delete_download")).send();
    }

    /**
     * Called from every adapter bind, so the key check stops repeated binds from resending. A task
     * that moves to another state gets a new key and is reported once more. The report is sent
     * before the key is stored.
     */
    public void track(DownloadTaskHolder<GameInfo> holder) {
        if (holder == null || !holder.isValid()) {
            return;
        }
        String key = buildKey(holder);
        if (this.reportedItems.containsKey(key)) {
            return;
        }
        reportExposure(holder);
        this.reportedItems.put(key, holder);
    }

    /**
     * Names the user-action event from the state passed in, not from the holder's stored state,
     * and files it under the my_download area.
     */
    public void reportStateChange(DownloadTaskHolder<GameInfo> holder, int i) {
        if (holder == null || !holder.isValid()) {
            return;
        }
        reportMyDownload(holder.item, getEventName(i));
    }

    public void reportPushDownloading(DownloadableTask downloadableTask) {
        if (downloadableTask == null) {
            return;
        }
        ElementExposureReporter.create().setElementInfo(ApkBossInfoBuilder.toElementInfoWithButtons(downloadableTask.getBossInfo(), "push_download_downloading")).send();
    }

    /**
     * Sends the same user-action report as reportMyDownload, but without setting the my_download
     * area.
     */
    public void reportEvent(DownloadableTask downloadableTask, String buttonList) {
        if (downloadableTask == null) {
            return;
        }
        UserActionReporter.create().setRef(ParamsFactory.createParams100201()).setElementInfo(ApkBossInfoBuilder.toElementInfoWithButtons(downloadableTask.getBossInfo(), buttonList)).send();
    }

    public void reportMyDownload(DownloadableTask downloadableTask, String buttonList) {
        if (downloadableTask == null) {
            return;
        }
        UserActionReporter.create().setArea("my_download").setRef(ParamsFactory.createParams100201()).setElementInfo(ApkBossInfoBuilder.toElementInfoWithButtons(downloadableTask.getBossInfo(), buttonList)).send();
    }
}
