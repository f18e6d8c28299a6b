// Stand-in for outside code: the app-store downloader's constants, written from its callers.
package com.tencent.tmassistantbase.common.download;

public class TMAssistantDownloadConst {
    public static final String PARAM_CHANNELID = "channelId";
    public static final String PARAM_TASK_VERSION = "taskVersion";
    public static final String PARAM_TASK_VERSION_NAME = "taskVersionName";

    public static final int DOWNLOAD_SDK_TASK_STATE_WAITING = 1;
    public static final int DOWNLOAD_SDK_TASK_STATE_DOWNLOADING = 2;
    public static final int DOWNLOAD_SDK_TASK_STATE_PAUSED = 3;
    public static final int DOWNLOAD_SDK_TASK_STATE_SUCCEED = 4;
    public static final int DOWNLOAD_SDK_TASK_STATE_FAILED = 5;
    public static final int DOWNLOAD_SDK_TASK_STATE_DELETE = 6;

    public static final int START_DOWNLOAD_SUCCESS = 0;
    public static final int START_DOWNLOAD_FAILED_PARAMETERS = 1;
}
