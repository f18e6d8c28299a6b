/*
 * Pairs an in-memory task list with a store backed by a local file, and decides whether a download
 * may be paused by looking up its record by id in a given map.
 */
package com.tencent.reading.module.rad.radtask;

import com.tencent.reading.module.rad.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Rad task filter
 *
 */
public class RadTaskFilter {

    private final String adTaskListName = "getAdTaskList";

    private final String taskListFileName = "rad_task_list";

    private AtomicBoolean loading = new AtomicBoolean(false);
    private AtomicBoolean saving = new AtomicBoolean(false);

    protected RadTaskList taskList;

    protected RadTaskStore taskStore;

    public RadTaskFilter() {
        taskList = new RadTaskList();
        taskStore = new RadTaskStore(taskListFileName);
    }

    /**
     * 判断是否可暂停
     */
    protected boolean canPause(DownloadInfo info, Map<String, DownloadInfo> downloadInfos) {

        DownloadInfo i = downloadInfos.get(info.getId());
        // A download missing from the map can be paused; a found one can be paused only when its
        // control params exist and its local download strategy is nonzero.
        if (i != null) {
            // 手动下载的广告包不暂停
            if (i.controlParams == null || i.controlParams.localDownStrategy == 0) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

}
