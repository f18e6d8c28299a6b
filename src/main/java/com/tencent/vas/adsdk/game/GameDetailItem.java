package com.tencent.vas.adsdk.game;

/**
 * The same prop item as GameDetailInfo.GameDetailItem, under the top-level name that
 * AdViewFactory builds it by.
 */
public class GameDetailItem extends GameDetailInfo.GameDetailItem {
    public GameDetailItem(String propName, String iconUrl) {
        super(propName, iconUrl);
    }
}
