package com.tencent.pts.core;

/**
 * Stand-in for the PTS SDK's item data (the SDK is not served): the page whose template renders
 * the item.
 */
public class PTSItemData {

    private final String pageName;

    public PTSItemData(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
