/*
 * Keeps a list of push arrivals in SharedPreferences and raises a pending-report flag when there
 * is something to upload and the app is in the foreground. Records live under one key as a flat
 * string of id and timestamp pairs joined by "&", for example "a1&100&b2&200". reportArrived
 * appends or removes a pair through saveRecord and then checks the foreground state, while
 * markReportPending re-reads and validates the stored string before setting the flag. Each public
 * entry is gated by the remote switch isArriveReportEnabled, and storage or parsing exceptions are
 * caught and not passed to the caller.
 */
package com.tencent.reading.push.notify.report;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 记录消息到达信息, 应用在前台时进入上传状态
 */
public class PushNotifyReporter {
    /**
     * Compared with the process names reported by ActivityManager, so only the process whose name
     * equals the package name counts as the app.
     */
    private final static String processName = AppBridge.getAppPackage();

    /**
     * 上传状态，true表示待上传
     */
    private static AtomicBoolean reportPending = new AtomicBoolean(false);
    /**
     * Holds the last string read by parseRecords.
     */
    private static String cachedRecords = "";

    /**
     * 从SharedPreference里获取之前存到的消息接收信息
     */
    private static String readArrivedRecords() {
        String result = "";
        try {
            SharedPreferences sp = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE);
            result = sp.getString("sp_arrived_push", "");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 根据收到消息的时间戳等信息生成记录
     */
    private static String updateRecords(String records, String sourceId, long snapMsTimeStamp) {
        String updatedRecord = "";
        // An empty id yields an empty result, which saveRecord then stores, so this path clears
        // all records; resetRecord("") relies on it.
        if (StringUtils2.isEmpty(sourceId)) return updatedRecord;

        // A timestamp of -1 removes the id and its timestamp from the stored string; any other
        // value appends a new id and timestamp pair.
        if (-1 == snapMsTimeStamp && null != records) {
            //snapMsTimeStamp 为 -1 表示删除
            // Only pairs whose id matches exactly are dropped; the other pairs are kept in order.
            String[] datas = records.split("&");
            // Walks the pairs from the start, and a trailing unpaired piece is dropped. For
            // example, removing "b2" from "a1&1&b2&2&c3&3" gives "a1&1&c3&3".
            for (int i = 0; i + 1 < datas.length; i += 2) {
                if (!sourceId.equals(datas[i])) {
                    updatedRecord = StringUtils2.isEmpty(updatedRecord)
                            ? datas[i] + "&" + datas[i + 1]
                            : updatedRecord + "&" + datas[i] + "&" + datas[i + 1];
                }
            }
        } else {
            updatedRecord = appendRecord(records, sourceId, snapMsTimeStamp);
        }

        return updatedRecord;
    }

    /**
     * 读取根据收到消息的时间生成的记录并解析
     */
    private static Map<String, Long> parseRecords() {
        try {
            cachedRecords = readArrivedRecords();

            //记录格式异常或条数过多时清除之前的数据
            if (!StringUtils2.isEmpty(cachedRecords)) {
                String[] datas = cachedRecords.split("&");
                // An odd count means a broken pair, so the whole store is cleared.
                if (0 == datas.length || datas.length % 2 != 0) {
                    resetRecord("");
                } else {
                    Map<String, Long> records = new HashMap<String, Long>();
                    for (int i = 0; i < datas.length; i += 2) {
                        // A timestamp that is not a number throws, and the catch then returns null
                        // without clearing the store. Duplicate ids keep their last timestamp.
                        records.put(datas[i], Long.parseLong(datas[i + 1]));
                    }
                    // More than 35 distinct ids clears the store, which keeps its size bounded.
                    if (records.size() > 35) {
                        resetRecord("");
                        PushLog.logVerbose("PushNotifyReporter", "[Data] too many datas. Clear.");
                    } else {
                        return records;
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 设置进入上传状态
     */
    public static void markReportPending() {
        if (!isArriveReportEnabled()) return;
        // The flag is set only when stored records exist and parse. An empty, malformed or
        // oversized store leaves it unchanged.
        if (null == parseRecords()) return;
        //设置开始上传为true
        reportPending.compareAndSet(false, true);
    }

    /**
     * 清除记录
     */
    private static void resetRecord(String sourceId) {
        // An empty id stores an empty string, clearing everything. Any other id is removed by
        // passing the -1 timestamp.
        saveRecord(sourceId, StringUtils2.isEmpty(sourceId) ? 0 : -1);
    }

    /**
     * 更新SharedPreference
     */
    public static void reportArrived(String sourceId, long snapMsTimeStamp) {
        //未启用时不记录
        if (!isArriveReportEnabled()) return;
        //更新消息接收参数
        saveRecord(sourceId, snapMsTimeStamp);
        //应用在前台时进入上传状态
        markReportIfForeground();
    }

    /**
     * 判断App是否位于前台: status == IMPORTANCE_FOREGROUND
     */
    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) AppBridge.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        boolean result = false;

        if (null != appProcesses && appProcesses.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                if (null == info || null == info.processName) continue;
                if (processName.equals(info.processName)) {
                    result = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == info.importance;
                    break;
                }
            }
        } else {
            PushLog.logVerbose("PushNotifyReporter", "[PushReport] Can not Get Running Service Info!");
        }

        return result;
    }

    private static String appendRecord(String records, String sourceId, long snapMsTimeStamp) {
        if (StringUtils2.isEmpty(records)) {
            return sourceId + "&" + snapMsTimeStamp;
        } else {
            return records + "&" + sourceId + "&" + snapMsTimeStamp;
        }
    }

    private static void markReportIfForeground() {
        try {
            if (isAppInForeground()) {
                //进入上传状态
                markReportPending();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized so that two threads doing this read-modify-write on the string cannot lose a
     * pair. apply writes to disk asynchronously.
     */
    private static synchronized void saveRecord(String sourceId, long snapMsTimeStamp) {
        try {
            SharedPreferences sp = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE);
            String records = sp.getString("sp_arrived_push", "");
            records = updateRecords(records, sourceId, snapMsTimeStamp);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("sp_arrived_push", records);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * 是否启用消息到达上报
     */
    private static boolean isArriveReportEnabled() {
        return (1 == RemoteConfigManager.get().getEnablePushArriveReport());
    }
}
