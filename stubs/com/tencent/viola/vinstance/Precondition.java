package com.tencent.viola.vinstance;

/**
 * Stand-in for the viola SDK's start-up precondition: the host sets whether it was met, with the data
 * it produced (such as a script's text).
 */
public class Precondition {
    private volatile Boolean mResult;
    private volatile String mData;

    public void setResult(boolean success) {
        setResult(success, null);
    }

    public void setResult(boolean success, String data) {
        mData = data;
        mResult = success;
    }

    /** Null until the host has set it. */
    public Boolean getResult() {
        return mResult;
    }

    public String getData() {
        return mData;
    }
}
