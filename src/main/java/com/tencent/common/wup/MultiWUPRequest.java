/*
 * Collects requests for sending together in one batch, together with a batch name and a background
 * flag that the sender reads.
 */
package com.tencent.common.wup;

import java.util.ArrayList;
import java.util.List;

/**
 * Several requests sent together; each reports to its own callback.
 */
public class MultiWUPRequest {
    private final List<WUPRequestBase> mRequests = new ArrayList<>();
    private boolean mIsBackgroudTask;
    private String mRequestName;

    public void addWUPRequest(WUPRequestBase request) {
        // Null requests are dropped, so the list never holds null when built through this method.
        if (request != null) {
            mRequests.add(request);
        }
    }

    public List<WUPRequestBase> getRequests() {
        // Returns the live list itself, so changes made through it affect the batch.
        return mRequests;
    }

    public boolean isBackgroudTask() {
        return mIsBackgroudTask;
    }

    public void setIsBackgroudTask(boolean backgroudTask) {
        mIsBackgroudTask = backgroudTask;
    }

    public String getRequestName() {
        return mRequestName;
    }

    public void setRequestName(String requestName) {
        mRequestName = requestName;
    }
}
