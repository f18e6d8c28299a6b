/*
 * Lets plugin code read strings from a plugin's own resources and open host screens: network
 * settings, the splash screen, special lists, live and video details, web pages and the general
 * item dispatcher. Most item-taking methods first pass the item through convertToItem. A null
 * result, a null context or an empty channel makes them return false without navigating. Router
 * navigation uses the application instance, so the caller's context is only null-checked there.
 * gotoMainActivity and gotoRoseLiveDetailActivity instead use the context itself.
 */
package com.tencent.reading.dynamicload.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.dynamicload.Lib.DLPluginManager;
import com.tencent.reading.dynamicload.Lib.DLPluginPackage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReport;
import com.tencent.reading.rose.RoseLiveDetailActivity;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.renews.network.http.util.NetworkUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.callback.RouterCallback;
import com.tencent.thinker.framework.base.model.ItemConverter;

public class HostJumpUtil {
    /**
     * Same key that the first gotoDispatchClassActivity overload puts as a literal string.
     */
    public static final String ACTIVITY_OPEN_FROM = "activity_open_from";

    /**
     * Resolves a string from plugin str's resources. It loads that plugin's R$string class with
     * the plugin's class loader, reads the static int field named str2, and looks the id up in the
     * plugin's Resources. A NullPointerException, a missing class or field, or an access failure
     * prints the stack trace and returns the empty string.
     */
    public static String getString(String str, String str2) {
        DLPluginPackage pluginPackage = DLPluginManager.getInstance().getPackage(str);
        try {
            return pluginPackage.resources.getString(((Integer) pluginPackage.classLoader.loadClass("com.tencent.reading.english.R$string").getField(str2).get(null)).intValue());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        } catch (NullPointerException e2) {
            e2.printStackTrace();
            return "";
        } catch (NoSuchFieldException e3) {
            e3.printStackTrace();
            return "";
        } catch (ClassNotFoundException e4) {
            e4.printStackTrace();
            return "";
        }
    }

    public static boolean gotoNetSettingsActivity() {
        try {
            Intent intent = new Intent();
            // The value is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the activity is
            // started from the application context rather than from an Activity.
            intent.addFlags(268435456);
            // On a mobile network this reports a click event and opens the APN screen; otherwise
            // it opens the general settings screen.
            if (NetworkUtils.isMobileNetwork(Application.getInstance())) {
                BossReport.track(Application.getInstance(), "boss_apn_change_click");
                intent.setAction("android.settings.APN_SETTINGS");
            } else {
                intent.setAction("android.settings.SETTINGS");
            }
            Application.getInstance().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean gotoMainActivity(Context context) {
        if (context == null) {
            return false;
        }
        SplashActivity.backToSplashActivity(context);
        return true;
    }

    public static boolean gotoSpecialListActivity(Context context, Item item, String str, String str2, int i) {
        final Item convertToItem = convertToItem(item);
        if (context == null || convertToItem == null || StringUtils.isEmpty((CharSequence) str)) {
            return false;
        }
        // The callback can set this flag before start() returns only if Router calls it
        // synchronously. Otherwise the method returns false even when navigation later succeeds.
        final boolean[] result = {false};
        // The list position extra is clamped at zero, so -3 is sent as "0" and 5 as "5".
        Router.navigate(Application.getInstance(), "/detail/special/list", new RouterCallback() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onError(int i2, String str3) {
                result[0] = false;
            }
        }).put("com.tencent_news_detail_chlid", str).put("com.tencent.reading.newsdetail", str2).put("com.tencent_news_list_item", String.valueOf(Math.max(0, i))).put("com.tencent.reading.detail", (Parcelable) convertToItem).start();
        return result[0];
    }

    public static boolean gotoRoseLiveDetailActivity(Context context, Item item, String str) {
        Item convertToItem = convertToItem(item);
        if (context == null || convertToItem == null || StringUtils.isEmpty((CharSequence) str)) {
            return false;
        }
        // The intent names its target through the application instance but is started from the
        // caller's context, and the method returns true as soon as startActivity is called.
        Intent intent = new Intent(Application.getInstance(), RoseLiveDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", convertToItem);
        bundle.putString("com.tencent_news_detail_chlid", str);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return true;
    }

    public static boolean gotoVideoAlbumDetailActivity(Context context, Item item, String str, String str2) {
        Item convertToItem = convertToItem(item);
        if (context == null || convertToItem == null || StringUtils.isEmpty((CharSequence) str)) {
            return false;
        }
        // Returns true once navigation is started and, unlike the callback-based methods, does not
        // track the outcome.
        Router.navigate(Application.getInstance(), ItemConverter.fromOldItem(convertToItem)).put("com.tencent_news_detail_chlid", str).put("com.tencent.reading.play_video", str2).start();
        return true;
    }

    public static boolean gotoSpetialWebViewDetailActivity(Context context, String str, String str2, String str3, boolean z) {
        if (context == null || StringUtils.isEmpty((CharSequence) str)) {
            return false;
        }
        // Only the channel "kb_news_sports" takes the sports web route; every other non-empty
        // channel takes the generic browse route. The url itself is not checked.
        String str4 = TextUtils.equals(str, "kb_news_sports") ? "/detail/plugin/sport/web" : "/detail/web/browse";
        Router.navigateAlt(Application.getInstance(), str4).put("com.tencent.reading.url", str2).put("com.tencent.reading.newsdetail", str3).put("com.tencent.reading.disable_guesture", z).put("com.tencent.reading.show_title", true).start();
        return true;
    }

    public static boolean gotoDispatchClassActivity(Context context, Item item, final String str, boolean z, boolean z2, String str2) {
        final Item convertToItem = convertToItem(item);
        if (context == null || convertToItem == null || StringUtils.isEmpty((CharSequence) str)) {
            return false;
        }
        // The return value follows the same synchronous-callback rule as gotoSpecialListActivity.
        // On error, a boss_plugin_jumphost_dispatch_failed event carries the article type, id and
        // channel. The news-detail extra is read from AppConfig.newsDetail at call time, not
        // supplied by the caller.
        final boolean[] result = {false};
        Router.navigate(Application.getInstance(), ItemConverter.fromOldItem(convertToItem), new RouterCallback() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onError(int i, String str3) {
                result[0] = false;
                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("articletype", convertToItem.getArticletype());
                propertiesSafeWrapper.put("articleid", convertToItem.getId());
                propertiesSafeWrapper.put("channel", str);
                BossReport.track(Application.getInstance(), "boss_plugin_jumphost_dispatch_failed", propertiesSafeWrapper);
            }
        }).put("com.tencent_news_detail_chlid", str).put("com.tencent.reading.newsdetail", AppConfig.newsDetail).put("com.tencent.reading.newsdetail.fromOffline", z).put("com.tencent.reading.newsdetail.finger.tips", z2).put("activity_open_from", str2).start();
        return result[0];
    }

    /**
     * Variant for list entries that sends the list position, clamped at zero, and the is_special
     * flag instead of the offline, finger-tips and open-from extras.
     */
    public static boolean gotoDispatchClassActivity(Context context, Item item, final String str, int i, boolean z) {
        final Item convertToItem = convertToItem(item);
        if (context == null || convertToItem == null || StringUtils.isEmpty((CharSequence) str)) {
            return false;
        }
        final boolean[] result = {false};
        Router.navigate(Application.getInstance(), ItemConverter.fromOldItem(convertToItem), new RouterCallback() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onError(int i2, String str2) {
                result[0] = false;
                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("articletype", convertToItem.getArticletype());
                propertiesSafeWrapper.put("articleid", convertToItem.getId());
                propertiesSafeWrapper.put("channel", str);
                BossReport.track(Application.getInstance(), "boss_plugin_jumphost_dispatch_failed", propertiesSafeWrapper);
            }
        }).put("com.tencent_news_detail_chlid", str).put("com.tencent.reading.newsdetail", AppConfig.newsDetail).put("com.tencent_news_list_item", String.valueOf(Math.max(0, i))).put("is_special", z).start();
        return result[0];
    }

    /**
     * Unlike the other overloads, the item goes to ItemConverter without convertToItem, no channel
     * is required, and no extras are added before start().
     */
    public static boolean gotoDispatchClassActivity(Context context, Item item, Intent intent) {
        if (context == null || item == null || intent == null) {
            return false;
        }
        final boolean[] result = {false};
        Router.navigate(Application.getInstance(), ItemConverter.fromOldItem(item), new RouterCallback() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onError(int i, String str) {
                result[0] = false;
            }
        }).start();
        return result[0];
    }

    // Re-creates the item through JSON when its class is not the host's Item class.
    private static Item convertToItem(Item item) {
        if (item == null) {
            return null;
        }
        // Classes are compared by name, so an Item from another class loader with the same name is
        // returned unchanged while a subclass is copied. The copy is the object's fastjson text
        // parsed back as Item. Any failure returns null, which callers turn into false.
        if (!item.getClass().getName().equals(Item.class.getName())) {
            try {
                return JSON.parseObject(JSON.toJSONString(item), Item.class);
            } catch (Exception e) {
                return null;
            }
        }
        return item;
    }
}
