/*
 * Tracks rad download tasks backed by a RadTaskStore under rad_task_list and decides, for each
 * task, whether the manager may pause it.
 */
package com.tencent.reading.module.rad.radtask;

import com.tencent.reading.module.rad.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RadTaskTracker {

    private final String adTaskListName = "getAdTaskList";
    private final String storageKey = "rad_task_list";

    public AtomicBoolean initialized = new AtomicBoolean(false);
    public AtomicBoolean loading = new AtomicBoolean(false);
    protected List<DownloadInfo> taskList;
    protected RadTaskStore storage;

    public RadTaskTracker() {
        taskList = new ArrayList<>();
        storage = new RadTaskStore(storageKey);
    }

    /**
     * Returns true when the task id is absent from the downloader map, or when its controlParams
     * has a nonzero localDownStrategy. A mapped task with null controlParams or strategy 0 returns
     * false and is left running.
     */
    protected boolean shouldPause(DownloadInfo task, Map<String, DownloadInfo> taskMap) {
        DownloadInfo downloadInfo = taskMap.get(task.getId());
        return null == downloadInfo
                || (downloadInfo.controlParams != null && downloadInfo.controlParams.localDownStrategy != 0);
    }
}
