package com.tencent.reading.module.download.state;

/**
 * A task id with the view state its download button shows (0 download, 3 open, 5 installed, ...).
 */
public class DownloadState {
    public String taskId;
    public int state;

    public DownloadState(String taskId, int state) {
        this.taskId = taskId;
        this.state = state;
    }

    @Override
    public String toString() {
        return "DownloadState{taskId=" + taskId + ", state=" + state + "}";
    }
}
