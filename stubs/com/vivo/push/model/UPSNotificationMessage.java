/*
 * Stand-in for the Vivo push SDK's notification message (outside code, not served by any
 * registry): what a clicked notification carries.
 */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {

    private long msgId;
    private String title;
    private String content;
    private String skipContent;
    private final Map<String, String> params = new HashMap<>();

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
