package com.tencent.thinker.framework.base.session;

/**
 * The name the video pages use for a session of their own (such as "video_report"): a
 * SessionInfo with its own id and start time.
 */
public class Session extends SessionInfo {

    public Session(String from) {
        super(from);
    }
}
