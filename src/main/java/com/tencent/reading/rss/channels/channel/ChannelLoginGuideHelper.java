/*
 * Decides when to show a channel login guide to a logged-out user, and reports guide events. The
 * schedule is a list of PopLoginFreqItem entries, each an interval in milliseconds and a shown
 * flag, stored as "interval:flag" pairs joined by commas. saveFreqConfig turns a server list of
 * days into that list. shouldShowLoginGuide picks the first unshown entry and shows it once its
 * interval has passed since the last show, and markPoped, resetPopState and clearAll rewrite the
 * flags. Timestamps and the total show count live in ConfigPrefs.
 */
package com.tencent.reading.rss.channels.channel;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.PopLoginFreqItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;

/**
 * 登录引导
 */
public class ChannelLoginGuideHelper {

    /**
     * 获取应该显示的频率配置
     */
    private static PopLoginFreqItem getPopItem(Context context) {
        // Returns null when there is no network, when the user is logged in, or when every entry
        // has been shown.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            LogUploader.logInfo("ChannelLoginGuideHelper", "no network return");
            return null;
        }

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isAvailable()) {
            // 默认使用第一条
            PopLoginFreqItem popLoginFreqItem = null;
            ArrayList<PopLoginFreqItem> freqItems = getFreqItems();
            for (int i = 0; i < freqItems.size(); i++) {
                popLoginFreqItem = freqItems.get(i);
                // Entries are tried in stored order, so their intervals are used one after
                // another.
                if (popLoginFreqItem.mPoped == 0) {
                    return popLoginFreqItem;
                }
            }
            return null;
        } else {
            LogUploader.logInfo("ChannelLoginGuideHelper", "already login return");
        }

        return null;
    }

    /**
     * 读取配置的频率设置信息
     */
    private static ArrayList<PopLoginFreqItem> getFreqItems() {
        // Parses "interval:flag" pairs; an entry that does not split into exactly two parts, or
        // holds a non-number, is skipped, so an empty or unparsable config gives an empty list.
        String config = LoginPopManager.getFreqConfig();
        ArrayList<PopLoginFreqItem> itemList = new ArrayList<>();

        if (!TextUtils.isEmpty(config)) {
            String[] array = config.split(",");
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    if (!TextUtils.isEmpty(array[i])) {
                        PopLoginFreqItem item = null;
                        String[] arr = array[i].split(":");
                        int len = arr.length;
                        if (arr == null || len != 2) {
                            continue;
                        }
                        try {
                            // arr[0] is read as the interval and arr[1] as the flag, the same
                            // order in which saveFreqItems writes them.
                            item = new PopLoginFreqItem(Integer.parseInt(arr[1]), Long.parseLong(arr[0]), i);

                        } catch (Exception e) {
                            LogUploader.logInfo("ChannelLoginGuideHelper", e.toString());
                        }

                        if (item != null) {
                            itemList.add(item);
                        }
                    }
                }
            }
        }
        return itemList;
    }

    public static void clearLoginConfig() {
        LoginPopManager.setFreqConfig("");
    }

    /**
     * 上报登录引导展示
     */
    public static void reportGuideShow(int count) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("time", count);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_login_guide_show", properties);
    }

    private static void markPoped(long time) {
        // Every entry whose interval equals the given one is flagged, so duplicate intervals are
        // all marked at once.
        ArrayList<PopLoginFreqItem> freqItems = getFreqItems();
        for (int i = 0; i < freqItems.size(); i++) {
            if (freqItems.get(i).mPopTime == time) {
                freqItems.get(i).mPoped = 1;
                //最后一次设置时间
                if (i == freqItems.size() - 1) {
                    // The pop timestamp is set only when the matched entry is the last one in the
                    // list.
                    LoginPopManager.setPopTimestamp(System.currentTimeMillis());
                }
            }
        }
        saveFreqItems(freqItems);
    }

    /**
     * 触发登录页面
     */
    public static void startLogin(Context context) {
        AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivity(context, false, 50);
    }

    public static void saveFreqConfig(String config) {
        // An empty config wipes the stored config.
        if (TextUtils.isEmpty(config)) {
            //收到空的配置，需要清除信息
            LogUploader.logInfo("ChannelLoginGuideHelper", "saveFreqConfig clean config");
            ChannelLoginGuideHelper.clearLoginConfig();
        } else {
            LogUploader.logInfo("ChannelLoginGuideHelper"
                    , "saveFreqConfig old config = " + LoginPopManager.getCurrentConfig() + " new config = " + config);
            // An unchanged config does nothing, which keeps the shown flags of the current
            // schedule; a new config replaces every entry with an unshown one.
            if (!TextUtils.equals(config, LoginPopManager.getCurrentConfig())) {
                //配置有更新，应用新的配置
                applyFreqConfig(config);
                //应用完新的配置再保存配置
                LoginPopManager.setFreqConfig(config);
            }
        }
    }

    private static void saveFreqItems(ArrayList<PopLoginFreqItem> items) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            PopLoginFreqItem item = items.get(i);
            stringBuilder.append(item.mPopTime);
            stringBuilder.append(":");
            stringBuilder.append(item.mPoped);
            // No trailing comma, so the string splits back into exactly the stored entries.
            if (i < items.size() - 1) {
                stringBuilder.append(",");
            }
        }
        LoginPopManager.setFreqItems(stringBuilder.toString());
    }

    /**
     * 是否应该显示引导
     */
    public static boolean shouldShowLoginGuide(Context context) {
        long preTime = ConfigPrefs.getLoginGuideCheckTimestamp();
        int showCount = ConfigPrefs.getLastLoginGuideShowTimeTotally();
        // The incremented count is stored only when the guide is actually shown.
        showCount++;
        // The check time is written on every call, before any early return, so once called the
        // guide is not considered again until the next calendar day.
        ConfigPrefs.setLoginGuideCheckTimestamp(System.currentTimeMillis());
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            // 已经登录了
            return false;
        } else {
            if (DateUtils.isToday(preTime)) {
                return false;
            }
        }

        long loginGuideExpireMs = LoginPopManager.getLoginGuideExpireMs();
        long time = LoginPopManager.getLoginGuideDays();
        if (0 != loginGuideExpireMs) {
            // Example: with 30 days and an expire time T, the guide stays off while now is no
            // later than T plus 30 days; after that the pop timestamp and all flags are reset and
            // the schedule restarts.
            if ((System.currentTimeMillis() - time * 86400000) <= loginGuideExpireMs) {
                return false;
            }

            LogUploader.logInfo("login_guide", "shouldShowLoginGuideView clear config !");
            LoginPopManager.setPopTimestamp(0);
            resetPopState();
        }


        PopLoginFreqItem popLoginFreqItem = getPopItem(context);

        if (popLoginFreqItem == null) {
            LogUploader.logInfo("login_guide", "shouldShowLoginGuideView showItem is null, return");
            return false;
        } else {
            long popTime = popLoginFreqItem.mPopTime;
            // A stored show time of zero (first use or after clearAll) is set to now, so only an
            // entry with a zero interval can show at once.
            long lastPopTime = ConfigPrefs.getLastLoginGuideShowTimestamp();

            if (lastPopTime == 0) {
                //初始化
                lastPopTime = System.currentTimeMillis();
                ConfigPrefs.setLoginGuideShowTimestamp(lastPopTime);
            }

            // Example: days "1,3" give intervals 0 and two days; the first call shows at once,
            // then the second entry waits two days from that show.
            if ((System.currentTimeMillis() - lastPopTime) >= popTime) {
                ConfigPrefs.setLoginGuideShowTimestamp(System.currentTimeMillis());
                ConfigPrefs.setLoginGuideShowTimeTotally(showCount);
                // Flagging the entry before returning makes the next call move on to the following
                // unshown entry.
                markPoped(popTime);
                reportGuideShow(showCount);

                return true;
            }
        }

        return false;
    }

    public static void resetPopState() {
        // Clearing every flag makes the schedule start again from its first entry.
        ArrayList<PopLoginFreqItem> freqItems = getFreqItems();
        // 重置展示状态
        for (int i = 0; i < freqItems.size(); i++) {
            freqItems.get(i).mPoped = 0;
        }
        saveFreqItems(freqItems);
        // 设置 reset 的时间，下次就重新开始计算了
        ConfigPrefs.setLoginGuideShowTimestamp(System.currentTimeMillis());
    }

    /**
     * 按逗号分隔的天数生成频率配置
     */
    private static void applyFreqConfig(String config) {
        // Example: "1,3,7" gives intervals of 0, 2 and 6 days (0, 172800000 and 518400000 ms), all
        // unshown; an entry that is not a number keeps the default of one day, and "0" is clamped
        // to zero.
        ArrayList<PopLoginFreqItem> itemList = new ArrayList<>();
        String[] array = config.split(",");
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                PopLoginFreqItem item = null;
                long minusTime = 1;
                try {
                    int time = Integer.parseInt(array[i]);
                    minusTime = time - 1L;
                } catch (Exception e) {
                    LogUploader.logInfo("ChannelLoginGuideHelper", e.toString());
                }

                if (minusTime < 0) {
                    minusTime = 0;
                }
                item = new PopLoginFreqItem(0, minusTime * 86400000, i);
                itemList.add(item);
            }
        }
        saveFreqItems(itemList);
    }

    public static void clearAll() {
        // A zero show time makes the next shown check restart the interval count from that moment.
        ConfigPrefs.setLoginGuideShowTimestamp(0);
        ConfigPrefs.setLoginGuideShowTimeTotally(0);
        ArrayList<PopLoginFreqItem> freqItems = getFreqItems();
        for (int i = 0; i < freqItems.size(); i++) {
            freqItems.get(i).mPoped = 0;
        }
        saveFreqItems(freqItems);
    }

    /**
     * 上报开始登录
     */
    public static void reportStartLogin() {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // Reports the total that was stored by the last shown guide.
        int count = ConfigPrefs.getLastLoginGuideShowTimeTotally();
        properties.put("time", count);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_login_guide_start_login", properties);
    }

    /**
     * 上报关闭登录
     */
    public static void reportLoginClose() {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        int count = ConfigPrefs.getLastLoginGuideShowTimeTotally();
        properties.put("time", count);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_login_guide_close", properties);
    }
}
