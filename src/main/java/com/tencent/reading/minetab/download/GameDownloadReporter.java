/*
 * Sends download analytics events through the report builders, and each method returns early on a
 * null or invalid input. cacheAndReport keys tasks by package name and task state in a concurrent
 * map, so the "my_download" report for a given package and state goes out once until clearCache
 * empties the map. stateToTag maps a numeric task state to the tag that the state-based reports
 * send.
 */
package com.tencent.reading.minetab.download;

import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.game.jsdownload.DownloadParamsFactory;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.download.apk.ApkDownloadTask;
import com.tencent.reading.module.download.apk.ApkTaskHolder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 游戏下载相关的上报
 */
public class GameDownloadReporter {

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares the cache below.
     */
    private static final GameDownloadReporter instance = new GameDownloadReporter();

    // 为避免重复上报，缓存已上报的key
    private ConcurrentHashMap<String, ApkTaskHolder<GameInfo>> taskCache = new ConcurrentHashMap<>();

    private GameDownloadReporter() {

    }

    public static GameDownloadReporter getInstance() {
        return instance;
    }

    private String buildCacheKey(ApkTaskHolder<GameInfo> taskHolder) {

        String key = "";
        if (taskHolder != null && taskHolder.isValid()) {
            // The key joins the package name and the current state, e.g. package "pkg" in state 2
            // gives "pkg_2", so a change of state makes a new key and a new report.
            key = taskHolder.getCallback().getPackageName() + "_" + taskHolder.getTaskInfo().mState;
        }
        return key;
    }

    public void cacheAndReport(ApkTaskHolder<GameInfo> taskHolder) {
        if (taskHolder == null || !taskHolder.isValid()) {
            return;
        }

        String key = buildCacheKey(taskHolder);

        // A package already seen in this state is skipped, whichever holder object carries it.
        if (taskCache.containsKey(key)) {
            return;
        }

        reportCachedTask(taskHolder);
        // The map stores the holder as its value, which keeps the holder referenced until
        // clearCache.
        taskCache.put(key, taskHolder);
    }

    /**
     * Tags with the state passed in, not the state held in the holder's task info.
     */
    public void reportTaskState(ApkTaskHolder<GameInfo> taskHolder, int state) {
        if (taskHolder == null || !taskHolder.isValid()) {
            return;
        }

        String status = stateToTag(state);
        reportMyDownloadEvent(taskHolder.getCallback(), status);
    }

    /**
     * 上报下载
     */
    public void reportDownloadEvent(ApkDownloadTask task, String status) {
        if (task == null) {
            return;
        }
        com.tencent.reading.boss.good.report2.ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create100201())
                .setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo(), status))
                .sendDefault();
    }

    public void reportDownloading(ApkDownloadTask task) {
        if (task == null) {
            return;
        }

        // Unlike the other reports, this one sets neither an area nor action info, and it uses a
        // fixed tag.
        AreaElementReport.create()
                .setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo(), "push_download_downloading"))
                .sendDefault();
    }

    public void reportMyDownloadEvent(ApkDownloadTask task, String status) {
        if (task == null) {
            return;
        }

        // Same event as reportDownloadEvent, but attributed to the "my_download" area.
        ElementActionReport.create()
                .setArea("my_download")
                .setActionInfo(ElementParamFactory.create100201())
                .setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo(), status))
                .sendDefault();
    }

    private void reportCachedTask(ApkTaskHolder taskHolder) {
        if (taskHolder == null || !taskHolder.isValid()) {
            return;
        }

        // Reads the state from the task info itself, the same value that forms the cache key.
        int state = taskHolder.getTaskInfo().mState;
        String status = stateToTag(state);
        AreaElementReport.create()
                .setArea("my_download")
                .setElementInfo(DownloadParamsFactory.createElementInfo(taskHolder.getCallback().getBossInfo(), status))
                .sendDefault();
    }

    /**
     * The tag is fixed, so only the game's boss info differs between these reports.
     */
    public void reportDeletePopup(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        AreaElementReport.create()
                .setArea("my_download")
                .setElementInfo(DownloadParamsFactory.createElementInfo(gameInfo.getBossInfo(), "popup_delete_download"))
                .sendDefault();
    }

    /**
     * After clearing, cacheAndReport can report every package and state once more.
     */
    public void clearCache() {
        this.taskCache.clear();
    }

    /**
     * 下载状态转为埋点String
     */
    public String stateToTag(int state) {
        // Only states 2, 3 and 4 get a tag. States 0, 1, 5, 6 and any other value yield an empty
        // string, which callers still send as the element status.
        String status;
        switch (state) {
            // 下载中
            case 2:
                status = "my_download_downloading";
                break;

            // 暂停
            case 3:
                status = "my_download_continue";
                break;

            // 下载完成
            case 4:
                status = "my_download_install";
                break;

            case 0:
            case 1:
            case 5:
            case 6:
            default:
                status = "";
        }
        return status;
    }
}
