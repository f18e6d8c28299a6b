/*
 * Mutable record of one game advertisement: IDs, store and platform identifiers, display text for
 * Wifi and non-Wifi networks, page links, and nested download and gift details. Every String field
 * starts as an empty string except extendGameInfo, which starts as null. The two nested objects
 * also start null, so readers must null-check downloadInfo, giftInfo and extendGameInfo. A few
 * getters return fields that are already public, and toString builds a one-line debug dump.
 */
package com.tencent.vas.adsdk.gameads;

public final class GameAdInfo implements Cloneable {

    /**
     * 广告ID
     */
    public String adId = "";

    /**
     * 投放方式
     */
    public int deliveryMode = 0;

    /**
     * 游戏名称
     */
    public String gameName = "";

    /**
     * 包名
     */
    public String packageName = "";

    /**
     * 业务类型
     */
    public String businessType = "";

    /**
     * 游戏平台
     */
    public String platform = "";

    /**
     * 游戏的appid
     */
    public String appId = "";

    /**
     * 游戏的appleid
     */
    public String appleId = "";

    /**
     * 游戏slogan
     */
    public String slogan = "";

    /**
     * 游戏图标
     */
    public String gameIcon = "";

    /**
     * 运营类型
     */
    public String operType = "";

    /**
     * 游戏阶段
     */
    public String gameStage = "";

    /**
     * 游戏分类
     */
    public String gameKind = "";

    /**
     * 详情页URL
     */
    public String detailUrl = "";

    /**
     * 活动页URL
     */
    public String activityUrl = "";

    /**
     * 游戏状态
     */
    public String gameStatus = "";

    /**
     * 组件类型
     */
    public String componentType = "";

    /**
     * 下载相关信息
     */
    public DownloadInfo2 downloadInfo = null;

    /**
     * 礼包信息
     */
    public GiftInfo giftInfo = null;

    /**
     * 按钮文案
     */
    public String buttonDesc = "";

    /**
     * 文案标题
     */
    public String wordTitle = "";

    /**
     * Wifi下文案内容
     */
    public String wordContentWifi = "";

    /**
     * 非Wifi下文案内容
     */
    public String wordContentNoWifi = "";

    /**
     * 高亮文案
     */
    public String wordHighlight = "";

    /**
     * 高亮文案颜色
     */
    public String wordHighlightColor = "";

    /**
     * 扩展游戏信息
     */
    public String extendGameInfo = null;
    /**
     * The fields from here down default to empty string or zero, and toString does not print them.
     */
    public String extraText = "";
    public String componentName = "";
    public String extraInfo = "";
    public int extraCode = 0;
    public int extraFlag = 0;
    public int extraMode = 0;
    public int extraLevel = 0;

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns null until a caller assigns downloadInfo.
     */
    public DownloadInfo2 getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Unlike most String fields here, this can return null.
     */
    public String getExtendGameInfo() {
        return extendGameInfo;
    }

    /**
     * Output keys use their own prefixed labels rather than the field names; for example,
     * packageName prints as sPackageName. downloadInfo and giftInfo print as null or as Object's
     * default class-and-hash text, because neither class overrides toString.
     */
    @Override
    public String toString() {
        return "GAdsComData{" +
                "sAdID='" + adId + '\'' +
                ", sDeliveryMode=" + deliveryMode +
                ", sGameName='" + gameName + '\'' +
                ", sPackageName='" + packageName + '\'' +
                ", sBusiness_type='" + businessType + '\'' +
                ", sPlat_form='" + platform + '\'' +
                ", sAppid='" + appId + '\'' +
                ", sAppleid='" + appleId + '\'' +
                ", sSlogan='" + slogan + '\'' +
                ", sGameIcon='" + gameIcon + '\'' +
                ", sOperType='" + operType + '\'' +
                ", sGameStage='" + gameStage + '\'' +
                ", sGameKind='" + gameKind + '\'' +
                ", sDetailUrl='" + detailUrl + '\'' +
                ", sActivityUrl='" + activityUrl + '\'' +
                ", sGameStatus='" + gameStatus + '\'' +
                ", sComponentType='" + componentType + '\'' +
                ", stDownloadInfo=" + downloadInfo +
                ", sGiftInfo=" + giftInfo +
                ", sButtonDesc='" + buttonDesc + '\'' +
                ", sWordTitle='" + wordTitle + '\'' +
                ", sWordContentWifi='" + wordContentWifi + '\'' +
                ", sWordContentNoWifi='" + wordContentNoWifi + '\'' +
                ", sWordHighlight='" + wordHighlight + '\'' +
                ", sWordHighlightColor='" + wordHighlightColor + '\'' +
                ", mExtendGameInfo=" + extendGameInfo +
                '}';
    }
}
