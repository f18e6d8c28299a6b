package com.tencent.intervideo.nowproxy.customized_interface;

/**
 * The host's sink for the live SDK's log lines.
 */
public interface CustomizedLog {

    void onLog(int level, String tag, String log);

    void onFlushLogs();

    void onUploadLogs();
}
