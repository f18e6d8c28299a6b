package com.tencent.common.plugin.impl;

import com.tencent.mtt.base.stat.StatManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plug-in statistics. For each plug-in and event (3 is an install) it gathers the steps gone
 * through, the codes met and what was learnt on the way (paths, file info, messages, extra info,
 * log lines). The record is sent as one stat event when its result or final code is set, and the
 * next report of that plug-in and event starts a new one.
 */
class PluginStatBehavior {
    private static final String EVENT_NAME = "plugin_stat";

    private static final Map<String, Map<String, String>> records = new HashMap<String, Map<String, String>>();

    private static Map<String, String> record(String pluginId, int eventCode) {
        String key = pluginId + "#" + eventCode;
        Map<String, String> record = records.get(key);
        if (record == null) {
            record = new LinkedHashMap<String, String>();
            record.put("plugin", String.valueOf(pluginId));
            record.put("event", String.valueOf(eventCode));
            records.put(key, record);
        }
        return record;
    }

    private static void append(String pluginId, int eventCode, String name, String value) {
        Map<String, String> record = record(pluginId, eventCode);
        String old = record.get(name);
        record.put(name, old == null ? value : old + "," + value);
    }

    private static void send(String pluginId, int eventCode) {
        Map<String, String> record = records.remove(pluginId + "#" + eventCode);
        if (record != null) {
            StatManager.getInstance().reportMapEvent(EVENT_NAME, record);
        }
    }

    public static synchronized void reportStep(String pluginId, int eventCode, int step) {
        append(pluginId, eventCode, "steps", String.valueOf(step));
    }

    public static synchronized void reportCode(String pluginId, int eventCode, int code) {
        append(pluginId, eventCode, "codes", String.valueOf(code));
    }

    public static synchronized void reportPath(String pluginId, int eventCode, String path) {
        record(pluginId, eventCode).put("path", String.valueOf(path));
    }

    public static synchronized void reportInfo(String pluginId, int eventCode, String info) {
        append(pluginId, eventCode, "info", String.valueOf(info));
    }

    public static synchronized void reportErrorMessage(String pluginId, int eventCode, String message) {
        append(pluginId, eventCode, "error", String.valueOf(message));
    }

    public static synchronized void reportFileInfo(String pluginId, int eventCode, String fileInfo) {
        append(pluginId, eventCode, "file", String.valueOf(fileInfo));
    }

    public static synchronized void setInstallDir(String pluginId, int eventCode, String dir) {
        record(pluginId, eventCode).put("installDir", String.valueOf(dir));
    }

    public static synchronized void setPluginExtInfo(String pluginId, int eventCode, String info) {
        record(pluginId, eventCode).put("extInfo", String.valueOf(info));
    }

    public static synchronized void addLogInt(String pluginId, int eventCode, int value) {
        append(pluginId, eventCode, "log", String.valueOf(value));
    }

    public static synchronized void addLogString(String pluginId, int eventCode, String value) {
        append(pluginId, eventCode, "log", value);
    }

    /**
     * The outcome of the event (0 for success); the record is sent.
     */
    public static synchronized void reportResult(String pluginId, int eventCode, int result) {
        record(pluginId, eventCode).put("result", String.valueOf(result));
        send(pluginId, eventCode);
    }

    /**
     * The server's final answer for the event; the record is sent.
     */
    public static synchronized void setFinCode(String pluginId, int eventCode, int response) {
        record(pluginId, eventCode).put("finCode", String.valueOf(response));
        send(pluginId, eventCode);
    }
}
