/*
 * Maps exposures, clicks and closes in the bonus area to fixed event names and sends each one
 * through BossReporter. Methods with no extra data call trackEvent. The others build a small
 * PropertiesSafeWrapper on the caller's thread and call trackEventWithProperties. In both cases,
 * the common buildBossProperties keys are added later on a pool thread.
 */
package com.tencent.reading.report;

import android.content.Context;

import com.tencent.reading.model.IconData;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

public class MineBonusReporter {

    /**
     * Each constant is passed by exactly one method below, so an event name identifies the method
     * that sent it.
     */
    private static final String EVENT_INTEGRATION_EXPOSURE ="boss_channel_mine_bonus_integration_exposure";
    private static final String EVENT_DROP_EXPOSURE ="boss_bonus_mine_drop_exposure";
    private static final String EVENT_USER_MESSAGE_EXPOSURE ="boss_channel_mine_user_message_bonus_exposure";
    private static final String EVENT_BANNER_EXPOSURE ="boss_channel_mine_bonus_banner_exposure";
    private static final String EVENT_INTEGRATION_CLICK ="boss_channel_mine_bonus_integration_click";
    private static final String EVENT_DROP_CLICK ="boss_bonus_mine_drop_click";
    private static final String EVENT_BANNER_CLICK ="boss_channel_mine_bonus_banner_click";
    private static final String EVENT_ICON_CLICK ="boss_bonus_mine_icon_click";
    private static final String EVENT_CASH_EXPOSURE ="boss_channel_mine_bonus_cash_exposure";
    private static final String EVENT_CASH_CLICK ="boss_channel_mine_bonus_cash_click";
    private static final String EVENT_CHECKIN_EXPOSURE ="boss_channel_mine_bonus_checkin_exposure";
    private static final String EVENT_CHECKIN_CLICK ="boss_channel_mine_bonus_checkin_click";
    private static final String EVENT_LOGIN_BONUS_EXPOSURE ="boss_channel_mine_login_bonus_exposure";

    private static final String EVENT_ICON_EXPOSURE ="boss_bonus_mine_icon_exposure";
    /**
     * The push-driven entries have a close event in addition to exposure and click, for both the
     * TL and the mine variants.
     */
    private static final String EVENT_PUSH_TL_EXPOSURE ="boss_bonus_push_TL_exposure";
    private static final String EVENT_PUSH_TL_CLICK ="boss_bonus_push_TL_click";
    private static final String EVENT_PUSH_TL_CLOSE ="boss_bonus_push_TL_close";
    private static final String EVENT_PUSH_MINE_EXPOSURE ="boss_bonus_push_mine_exposure";
    private static final String EVENT_PUSH_MINE_CLICK ="boss_bonus_push_mine_click";
    private static final String EVENT_PUSH_MINE_CLOSE ="boss_bonus_push_mine_close";

    /**
     * 积分常驻banner入口露出
     */
    public static void trackMineBonusIntegrationExposure(Context context) {
        // No extra properties: the event carries only the common keys that BossReporter adds.
        BossReporter.trackEvent(context, EVENT_INTEGRATION_EXPOSURE);
    }

    /**
     * 金币瀑布流卡片露出
     */
    public static void trackBonusDropExposure(Context context, IconData gold) {
        // gold must be non-null, because its img and url fields are read here on the caller's
        // thread, before anything is scheduled.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("img", gold.img);
        properties.put("url", gold.url);
        BossReporter.trackEventWithProperties(context, EVENT_DROP_EXPOSURE, properties);
    }

    /**
     * 带有通知样式的"用户反馈消息常驻banner"入口露出
     */
    public static void trackUserMessageBonusExposure(Context context, String type) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // A null type is left out, and the event is still sent, carrying only the common keys.
        if (type != null) {
            properties.put("type", type);
        }
        BossReporter.trackEventWithProperties(context, EVENT_USER_MESSAGE_EXPOSURE, properties);
    }

    /**
     * 用户个人常驻banner入口露出
     */
    public static void trackBonusBannerExposure(Context context, String id, String name) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // id and name are checked separately, so either one can be sent without the other.
        if (id != null) {
            properties.put("id", id);
        }
        if (name != null) {
            properties.put("name", name);
        }
        BossReporter.trackEventWithProperties(context, EVENT_BANNER_EXPOSURE, properties);
    }

    /**
     * 积分常驻banner入口点击
     */
    public static void trackBonusIntegrationClick(Context context) {
        BossReporter.trackEvent(context, EVENT_INTEGRATION_CLICK);
    }

    /**
     * 金币瀑布流场景卡片点击
     */
    public static void trackBonusDropClick(Context context, IconData gold) {
        // Same properties as trackBonusDropExposure, under the click event name.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("img", gold.img);
        properties.put("url", gold.url);
        BossReporter.trackEventWithProperties(context, EVENT_DROP_CLICK, properties);
    }

    /**
     * 金色金币头像入口点击
     */
    public static void trackBonusIconClick(Context context, String type) {
        Properties properties = new PropertiesSafeWrapper();
        // The type argument is stored under the key from, not type.
        properties.put("from", type);
        BossReporter.trackEventWithProperties(context, EVENT_ICON_CLICK, properties);
    }

    /**
     * 用户个人常驻banner入口点击
     */
    public static void trackBonusBannerClick(Context context, String id, String name) {
        // Same optional id and name handling as trackBonusBannerExposure.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (id != null) {
            properties.put("id", id);
        }
        if (name != null) {
            properties.put("name", name);
        }
        BossReporter.trackEventWithProperties(context, EVENT_BANNER_CLICK, properties);
    }

    /**
     * 积分常驻banner按钮"去兑换"露出
     */
    public static void trackBonusCashExposure(Context context) {
        // The cash and check-in buttons each report exposure and click as two separate
        // property-less events.
        BossReporter.trackEvent(context, EVENT_CASH_EXPOSURE);
    }

    /**
     * 积分常驻banner按钮"去兑换"点击
     */
    public static void trackBonusCashClick(Context context) {
        BossReporter.trackEvent(context, EVENT_CASH_CLICK);
    }

    /**
     * 积分常驻banner按钮"去签到"露出
     */
    public static void trackBonusCheckinExposure(Context context) {
        BossReporter.trackEvent(context, EVENT_CHECKIN_EXPOSURE);
    }

    /**
     * 积分常驻banner按钮"去签到"点击
     */
    public static void trackBonusCheckinClick(Context context) {
        BossReporter.trackEvent(context, EVENT_CHECKIN_CLICK);
    }

    /**
     * 登陆积分弹窗露出
     */
    public static void trackLoginBonusExposure(Context context) {
        // Property-less, like the other login and icon events that follow.
        BossReporter.trackEvent(context, EVENT_LOGIN_BONUS_EXPOSURE);
    }

    /**
     * 金色金币入口露出
     */
    public static void trackBonusIconExposure(Context context){
        BossReporter.trackEvent(context, EVENT_ICON_EXPOSURE);
    }

    /**
     * 积分push通知引流TL露出
     */
    public static void trackBonusPushTlExposure(Context context) {
        // The three push TL methods differ only in their event name, and none of them carries
        // properties.
        BossReporter.trackEvent(context, EVENT_PUSH_TL_EXPOSURE);
    }

    /**
     * 积分push通知引流TL点击
     */
    public static void trackBonusPushTlClick(Context context) {
        BossReporter.trackEvent(context, EVENT_PUSH_TL_CLICK);
    }

    /**
     * 积分push通知引流TL关闭
     */
    public static void trackBonusPushTlClose(Context context) {
        BossReporter.trackEvent(context, EVENT_PUSH_TL_CLOSE);
    }

    /**
     * 积分push通知引流我的Tab露出
     */
    public static void trackBonusPushMineExposure(Context context) {
        // Mine counterpart of the push TL methods, also property-less.
        BossReporter.trackEvent(context, EVENT_PUSH_MINE_EXPOSURE);
    }

    /**
     * 积分push通知引流我的Tab点击
     */
    public static void trackBonusPushMineClick(Context context) {
        BossReporter.trackEvent(context, EVENT_PUSH_MINE_CLICK);
    }

    /**
     * 积分push通知引流我的Tab关闭
     */
    public static void trackBonusPushMineClose(Context context) {
        BossReporter.trackEvent(context, EVENT_PUSH_MINE_CLOSE);
    }
}
