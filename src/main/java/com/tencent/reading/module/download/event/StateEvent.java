/*
 * Event reporting a download state change: a raw integer state, an error code and message, plus
 * the URL and save path, each stored unchanged by the constructor.
 */
package com.tencent.reading.module.download.event;

import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

/**
 * 下载状态改变事件
 */
public class StateEvent extends ClientEvent {
    public int state;

    public int errorCode;

    public String errorMsg;

    public String url;

    public String savePath;

    /**
     * savePath precedes url in the parameters, and both are String, so a call with them swapped
     * still compiles.
     */
    public StateEvent(TMAssistantDownloadClient client, String taskId, String savePath, String url, int state,
                      int errorCode, String errorMsg) {
        super(client, taskId);
        this.url = url;
        this.savePath = savePath;
        this.state = state;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "State{" +
                "url='" + url + '\'' +
                ", taskId=" + savePath +
                ", state=" + state +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
