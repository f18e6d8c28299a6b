/*
 * Gift record of a game ad: its props are immutable name and icon pairs, while the gift's own
 * fields are public and mutable, with strings defaulting to empty and propItems to null.
 */
package com.tencent.vas.adsdk.game;

import java.util.List;

/**
 * 游戏礼包信息，propItems 是礼包里的道具（名称和图标）
 */
public class GameDetailInfo {
    public int giftId;
    public String giftName = "";
    public String activityId = "";
    public String giftDesc = "";
    public String giftPriority = "";
    public String needRole = "";
    public List<GameDetailItem> propItems;

    /**
     * 一个道具：名称和图标地址
     */
    public static class GameDetailItem {
        public final String propName;
        public final String iconUrl;

        public GameDetailItem(String propName, String iconUrl) {
            this.propName = propName;
            this.iconUrl = iconUrl;
        }
    }
}
