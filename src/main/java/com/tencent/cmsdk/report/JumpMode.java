/*
 * Lists the jump types an advertised product can use, each tied to a fixed int code that getValue
 * exposes.
 */
package com.tencent.cmsdk.report;

/**
 * @description: 广告主推广产品的跳转类型。
 */
public enum JumpMode {

    /**
     * 非法广告。
     */
    INVALID(0),

    /**
     * 链接跳转。
     */
    LINK(1),

    /**
     * 应用商店。
     */
    IOS_DOWNLOAD(2),

    /**
     * 应用宝。
     */
    ANDROID_DOWNLOAD(3),

    /**
     * 官网。
     */
    IOS_ORDER(4),

    /**
     * 链接跳转。
     */
    ANDROID_ORDER(5),

    /**
     * 小游戏。
     */
    MINIGAME(6),

    /**
     * 商品。
     */
    MERCHASE(7),

    /**
     * 微信小程序。
     */
    WX_MINIAPP(8),

    /**
     * QQ小程序。
     */
    QQ_MINIAPP(9),

    /**
     * 微信手机小程序。
     */
    AMS(10),

    /**
     * webview落地页。
     */
    WEBVIEW_LANDINGPAGE(11),

    /**
     * 三方落地页。
     */
    VILOA_LANDINGPAGE(12),

    /**
     * 暂停下载。
     */
    ANDROID_DOWNLOAD_PAUSE(13),

    /**
     * 继续下载。
     */
    ANDROID_DOWNLOAD_CONTINUE(14),

    /**
     * 打开应用市场APP。
     */
    ANDROID_OPEN_APP(15),

    /**
     * 应用唤端。
     */
    ANDROID_DEEP_LINK(16),

    /**
     * 应用商店唤端。
     */
    IOS_DEEP_LINK(17),

    /**
     * 安装应用。
     */
    ANDROID_INSTALL(18),

    /**
     * 领取礼包。
     */
    GIFT(20),

    /**
     * 表单页。
     */
    FORM(21),

    /**
     * 手机桌面挂件。
     */
    PHONE_WIDGET(22);

    /**
     * The codes run 0 to 18 and then 20 to 22, so 19 matches no constant, and no two constants
     * share a code.
     */
    private int value;

    JumpMode(int value) {
        this.value = value;
    }

    /**
     * Returns the code given at declaration, for example 3 for ANDROID_DOWNLOAD; this enum has no
     * lookup from a code back to its constant.
     */
    public int getValue() {
        return value;
    }
}
