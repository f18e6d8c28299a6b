/*
 * Sets up the UserAction event SDK and decides which events may be reported. A lazily created
 * singleton runs SDK setup in initSdk. The SDK's onInitEnd callback sets the static initEnded
 * flag, which initSdk and the reporting helpers both check before doing any work. A static
 * whitelist, filled in the static block and replaceable through setEventWhitelist, limits which
 * event names are sent. A separate name check picks the events that are uploaded at once. getQimei
 * turns any SDK failure into an empty string.
 */
package com.tencent.reading.beacon;

import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.upload.InitHandleListener;
import com.tencent.beacon.upload.TunnelInfo;
import com.tencent.mtt.external.beacon.BeaconUploader;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BeaconManager implements InitHandleListener {
    /**
     * Written only by onInitEnd, so it stays false until the SDK calls back, even after initSdk
     * has run.
     */
    static boolean initEnded;
    private AtomicBoolean initStarted;
    private final AtomicBoolean rtQimeiLogged = new AtomicBoolean(false);
    /**
     * Starts with 34 event names; isWhitelisted scans the list in order.
     */
    private static List<String> eventWhitelist = new ArrayList<>();

    static {
        eventWhitelist.add("boss_appstarttime_icon_start_page_list_finished");
        eventWhitelist.add("cgi_news_app_quality");
        eventWhitelist.add("push_news_app_quality");
        eventWhitelist.add("news_app_h5_quality");
        eventWhitelist.add("img_news_app_quality");
        eventWhitelist.add("image_lib_performance_report");
        eventWhitelist.add("image_lib_error_report");
        eventWhitelist.add("boss_channel_data_performance");
        eventWhitelist.add("miniapp_performance");
        eventWhitelist.add("router");
        eventWhitelist.add("plugin_event");
        eventWhitelist.add("plugin_error");
        eventWhitelist.add("player_performance_event");
        eventWhitelist.add("pbcheck_start");
        eventWhitelist.add("pbcheck_success");
        eventWhitelist.add("pbcheck_fail");
        eventWhitelist.add("boss_tl_api_performance");
        eventWhitelist.add("pts_event");
        eventWhitelist.add("normal_check_start");
        eventWhitelist.add("normal_check_success");
        eventWhitelist.add("normal_check_fail");
        eventWhitelist.add("dynamic_icon");
        eventWhitelist.add("viola_page_create_process");
        eventWhitelist.add("viola_cell_card_load");
        eventWhitelist.add("viola_cell_instance_data_cache_hit");
        eventWhitelist.add("viola_cell_instance_init");
        eventWhitelist.add("viola_cell_card_actual_expose");
        eventWhitelist.add("viola_novel_reader_preload");
        eventWhitelist.add("tl_drop_frame");
        eventWhitelist.add("boss_js_call_success");
        eventWhitelist.add("boss_non_tencent_host_call_jsapi");
        eventWhitelist.add("boss_js_call_error");
        eventWhitelist.add("boss_sub_performance");
        eventWhitelist.add("video_so_download");
    }

    private static final class InstanceHolder {
        public static final BeaconManager INSTANCE = new BeaconManager();
    }

    public static BeaconManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BeaconManager() {
        this.initStarted = new AtomicBoolean(false);
    }

    public static boolean isWhitelisted(String eventName) {
        return eventWhitelist.contains(eventName);
    }

    // These events are uploaded right away instead of being batched
    public static boolean isImmediateEvent(String eventName) {
        // Only dynamic_icon and video_so_download return true; any other name, null included,
        // gives false.
        if (TextUtils.equals(eventName, "dynamic_icon")) {
            return true;
        }
        return TextUtils.equals(eventName, "video_so_download");
    }

    @Override
    public void onInitEnd() {
        initEnded = true;
        LogUploader.logDebug("BeaconManager", "beacon sdk onInitEnd");
    }

    @Override
    public void onStrategyQuerySuccess() {
        LogUploader.logDebug("BeaconManager", "beacon sdk onStrategyQuerySuccess");
    }

    public String getUin() {
        return "";
    }

    /**
     * Setup runs only in the main or mini-app process, only when enabled is 1, and only before
     * onInitEnd has fired. initEnded is set by the callback and not here, so a second call made
     * before the callback runs setup again. The omg id, app key, channel, version and user id are
     * set before initUserAction, and the tunnel is registered after it. Any Throwable during setup
     * is swallowed. Values other than 0 and 1 skip setup and write no log.
     */
    public void initSdk(int enabled) {
        if ((AppUtils2.isMainProcess() || AppUtils2.isMiniAppProcess()) && enabled == 1 && !initEnded) {
            BeaconUploader.getInstance().tryUpload();
            try {
                UserAction.setOmgId(OmgIdManager.getInstance().getOmgId());
                UserAction.setAppKey("YOUR_BEACON_APP_KEY");
                UserAction.setChannelID(DeviceIdentityUtil.getChannel());
                UserAction.setAppVersion(DeviceIdentities.getVersionName());
                UserAction.setUserID(OmgIdManager.getInstance().getOmgId());
                UserAction.initUserAction(AppGlobals.getApplication(), AppUtils2.isMainProcess(), 0);
                UserAction.registerTunnel(new TunnelInfo("YOUR_BEACON_TUNNEL_APP_KEY", DeviceIdentities.getVersionName(), DeviceIdentityUtil.getChannel()));
            } catch (Throwable th) {
            }
        }
        if (enabled == 0) {
            LogUploader.logDebug("BeaconManager", "enableBeaconSdk = 0 and Beacon sdk Init failed");
        }
    }

    /**
     * A null or empty list is ignored and the current whitelist is kept. Otherwise the given list
     * object itself becomes the whitelist, so later changes the caller makes to that list affect
     * isWhitelisted.
     */
    public void setEventWhitelist(List<String> whitelist) {
        if (whitelist != null && whitelist.size() != 0) {
            eventWhitelist = whitelist;
        }
    }

    public String getQimei() {
        try {
            return UserAction.getQimeiNew();
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * The QIMEI as the SDK holds it now; the first non-empty value is logged.
     */
    public String getRtQIMEI() {
        String qimei = getQimei();
        // compareAndSet lets a single caller, across threads, do the logging. An empty result
        // never touches the flag, so a later non-empty value can still be logged.
        if (!TextUtils.isEmpty(qimei) && rtQimeiLogged.compareAndSet(false, true)) {
            LogUploader.logInfo("BeaconManager", "qimei: " + qimei);
        }
        return qimei;
    }
}
