/*
 * Shared base for callbacks that stores a request time which callers set and read.
 */
package com.tencent.vas.adsdk.component.callback;

public abstract class CallbackBase {

    private long requestTime;

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long time) {
        this.requestTime = time;
    }

}
