package com.tencent.pts.core;

/**
 * Stand-in for the PTS SDK's page instance (the SDK is not served; its renderer is not rebuilt):
 * the page name and the item it renders, which components read to resolve their assets.
 */
public class PTSAppInstance {

    private final String pageName;
    private final PTSItemData itemData;

    public PTSAppInstance(String pageName, PTSItemData itemData) {
        this.pageName = pageName;
        this.itemData = itemData;
    }

    public String getPageName() {
        return pageName;
    }

    public PTSItemData getItemData() {
        return itemData;
    }
}
