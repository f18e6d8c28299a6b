/*
 * Public mutable fields describing one game ad, its download package, its gift and its detail
 * section. Strings left unassigned read as empty rather than null, except downloadText and the
 * nested detail fields; downloadInfo, giftInfo and detailInfo stay null until set.
 */
package com.tencent.vas.adsdk.game;

/**
 * 游戏广告信息，由 AdViewFactory.parseGameAdInfo 从广告 JSON 的 comData 填入；字符串默认为空串。
 */
public class GameAdInfo {
    public String adId = "";
    /**
     * deliveryMode, like the other int fields here, is zero until assigned.
     */
    public int deliveryMode;
    public String gameName = "";
    public String packageName = "";
    public String businessType = "";
    public String platForm = "";
    public String appId = "";
    public String appleId = "";
    public String slogan = "";
    public String gameIcon = "";
    public String operType = "";
    public String gameStage = "";
    public String gameKind = "";
    public String detailUrl = "";
    public String activityUrl = "";
    public String gameStatus = "";
    public String componentType = "";
    /**
     * Stays null until assigned, so readers need a null check.
     */
    public AdDetail downloadInfo;
    public GameDetailInfo giftInfo;
    /** 游戏详情：截图数、截图和简介（GameDownloadCard 的详情区读取；广告 JSON 里没有，未填时为 null） */
    public DetailInfo detailInfo;
    public String buttonDesc = "";
    public String wordTitle = "";
    public String wordContentWifi = "";
    public String wordContentNoWifi = "";
    public String wordHighlight = "";
    public String wordHighlightColor = "";
    public String extendGameInfo = "";
    public int isBookedGame;
    public int isReceivedGift;
    public int downloadStatus;
    public int downloadProgress;
    /** 下载按钮上的文字，为空时由卡片用默认文字 */
    public String downloadText;
    /** 下载请求带上的来源、追踪和附加信息（DownloadController 读取） */
    public String sourceId = "";
    public String traceId = "";
    public String extraInfo = "";
    /** 详情页底部卡片所在内容的 id 和标签，用于上报 */
    public String contentId = "";
    public String contentTag = "";
    /** 上报带上的会话 id（GameDownloadCard 读取） */
    public String sessionId = "";
    /** 预约状态：预约类游戏为 "need_order"，预约成功后 "ordered"，其他 ""（GameDownloadCard 维护） */
    public String orderState = "";

    /**
     * 游戏详情区的内容：截图张数、截图和简介
     */
    public static class DetailInfo {
        /**
         * count is a separate field, not derived from items, so the two can disagree.
         */
        public int count;
        /**
         * items stays null until assigned.
         */
        public java.util.List<Screenshot> items;
        public String intro;
    }

    /**
     * 一张截图
     */
    public static class Screenshot {
        public String imageUrl;
    }
}
