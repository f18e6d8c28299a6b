package com.tencent.viola.core;

import java.util.HashMap;

/**
 * Stand-in for the viola SDK's report manager (the viola SDK is not served): the beacon it posts
 * to is an analytics service, so nothing is sent.
 */
public class ViolaReportManager {
    private static final ViolaReportManager INSTANCE = new ViolaReportManager();

    public static ViolaReportManager getInstance() {
        return INSTANCE;
    }

    public void postDataToBeacon(String event, HashMap<String, String> data) {
    }
}
