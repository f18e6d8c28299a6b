/*
 * Each public method sends one custom event with a fixed name and no properties. It does so
 * through the private reportEvent, which passes the application context to
 * BossReporter.trackCustomEvent. Nothing is stored between calls.
 */
package com.tencent.reading.report.server;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;

/**
 * 个人中心数据上报
 */
public class UserCenterReporter {

    // 设置
    public static final void reportUserSetting() {
        reportEvent("kb_users_setting");
    }

    // 游戏
    public static final void reportUserGame() {
        reportEvent("kb_users_game");
    }

    // 收藏上报
    public static final void reportUserFavorites() {
        reportEvent("kb_users_favorites");
    }

    // 阅读上报
    public static final void reportUserReadHistory() {
        reportEvent("kb_users_read_history");
    }

    // 新消息
    public static final void reportUserMessage() {
        reportEvent("kb_users_message");
    }

    // 反馈
    public static final void reportUserFeedback() {
        reportEvent("kb_users_feedback");
    }


    //点击个人中心头像
    public static final void reportMineAvatarClick() {
        reportEvent("boss_mine_tab_avatar_clicked");
    }

    //点击个人中心背景image
    public static final void reportMineBackgroundClick() {
        reportEvent("boss_mine_tab_backgroundImage_clicked");
    }

    /**
     * Every event in this class leaves through this method, so a change to the reporting call here
     * affects all the methods above.
     */
    private static final void reportEvent(String event) {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), event);
    }
}
