package com.tencent.omgid.dispatch;

/**
 * The timings (ms) and outcome of one round with the id server, reported by DetailReport.
 */
public class DetailInfo {

    public long getRandTime;
    public long verifyTime;
    public long getOmgidTime;
    public long totalTime;
    public int result;
    public int errorCode;
    public String errorMsg = "";
}
