package com.tencent.alliance.alive.pull;

/**
 * The outcome of one wake-up ("pull") of this app by another app of the alliance: who called,
 * how it was started, the status (0 for a valid call), when, and a message.
 */
public class PullResult {
    private String pkgName;
    private int startType;
    private int status;
    private long time;
    private String message;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PullResult{pkgName=" + pkgName + ", startType=" + startType + ", status=" + status
                + ", time=" + time + ", message=" + message + "}";
    }
}
