/*
 * Maps a small set of integer codes to remind-block event names and sends one event per call. Each
 * event carries device and app fields plus an optional bracketed list of ids. The no-id and
 * single-id entry points both lead to reportRemindBlockIds. That method drops the call silently
 * for an unknown code and swallows any Throwable raised while building or sending the event.
 */
package com.tencent.reading.push.report;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.DeviceBridge;
import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.system.injector.DeviceModelSerial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class RemindBlockReport {
    private static String getEventName(int code) {
        switch (code) {
            case 16:
                return "boss_push_remind_block_show";
            case 17:
                return "boss_push_remind_block_article_click";
            case 18:
                return "boss_push_remind_block_setting_click";
            case 19:
                return "boss_push_remind_block_open_app_push";
            case 20:
                return "boss_push_remind_block_open_system_push";
            // Any code outside 16 to 20 gives "", which makes reportRemindBlockIds send nothing.
            default:
                return "";
        }
    }

    public static void reportRemindBlock(int code) {
        reportRemindBlockId(code, "");
    }

    public static void reportRemindBlockId(int code, String id) {
        ArrayList<String> ids = new ArrayList<>();
        // A null or empty id leaves the list empty, so no idStr field is added.
        if (!TextUtils.isEmpty(id)) {
            ids.add(id);
        }
        reportRemindBlockIds(code, ids);
    }

    public static void reportRemindBlockIds(int code, List<String> list) {
        String eventName = getEventName(code);
        if (!TextUtils.isEmpty(eventName)) {
            try {
                Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
                fillCommonProperties(propertiesSafeWrapper);
                if (list != null && list.size() > 0) {
                    // Arrays.toString renders the ids in brackets; for example, ids x and y give
                    // "[x, y]".
                    propertiesSafeWrapper.put("idStr", Arrays.toString(list.toArray()));
                }
                BossReporter.report(eventName, propertiesSafeWrapper);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Unlike PushBossReport.fillBaseProperties, it sets no protocol version and has no try block
     * of its own. Its only caller wraps it in one.
     */
    private static void fillCommonProperties(Properties properties) {
        if (properties != null) {
            properties.setProperty("imei_imsi", DeviceBridge.getImeiImsi());
            properties.setProperty("key_device_model", DeviceModelSerial.getModel());
            properties.setProperty("key_manufacturer", DeviceBridge.getManufacturer());
            properties.setProperty("key_device_os_version", Build.VERSION.RELEASE);
            properties.setProperty("key_app_version", SettingsBridge.getSettingValue());
        }
    }
}
