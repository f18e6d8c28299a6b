/*
 * Builds and sends statistic events for engine loads, module loads and bridge stalls, each as a
 * string map passed to StatManager.reportMapEvent. For engine failures, spiltStackTrace and
 * writeToBeaconReportMap turn the throwable into chunks of at most 1024 characters: first its full
 * printed trace, then its root cause's frames. doEngineReport then stores those chunks under info,
 * info_1, info_2 and so on. All methods are static and keep no state between calls.
 */
package com.tencent.mtt.hippy.qb.stat;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.hippy.qb.QBHippyWindow;
import com.tencent.mtt.hippy.qb.update.HippyUpdateConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QBHippyStatManager {
    /**
     * Returns the full printed trace, including the cause chain, or null when throwable is null.
     */
    private static String parseStackTrace(Throwable throwable) {
        String string = null;
        if (throwable != null) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            string = stringWriter.toString();
        }
        return string;
    }

    /**
     * The list holds the chunks of the full printed trace first, then the chunks of the root
     * cause's frames. Chunks are appended in order, so the count passed along only changes the
     * returned number, not where a chunk lands.
     */
    private static ArrayList<String> spiltStackTrace(Throwable throwable) {
        ArrayList<String> infoList = new ArrayList();
        if (throwable != null) {
            int i = 0;
            Throwable tmp = throwable;
            String info = parseStackTrace(throwable);
            i = writeToBeaconReportMap(info, infoList, 0);
            // walk down to the root cause
            while (throwable != null) {
                // After the loop tmp holds the last non-null throwable in the chain, which is the
                // original one when it has no cause.
                tmp = throwable;
                throwable = throwable.getCause();
            }
            StackTraceElement[] elements = tmp.getStackTrace();
            if (elements != null) {
                StringBuilder sb = new StringBuilder();
                int length = elements.length;
                for (int j = 0; j < length; j++) {
                    sb.append(elements[j].toString());
                    // Every frame, the last included, is followed by its own CRLF separator.
                    sb.append("\r\n");
                }
                writeToBeaconReportMap(sb.toString(), infoList, i + 1);
            }
        }
        return infoList;
    }

    // Splits the string into chunks of 1024 characters; returns the count advanced by the number of full chunks.
    private static int writeToBeaconReportMap(String string, ArrayList<String> infoList, int count) {
        // Null input adds nothing. For length 2500 the loop adds [0,1024) and [1024,2048), cursor
        // reaches 3072, then the tail [2048,2500) is added: three chunks, count raised by two.
        // Length 2048 adds two chunks but raises count by one, and an empty string adds none.
        if (string == null) {
            return count;
        }
        int length = string.length();
        int cursor = 1024;
        while (cursor < length) {
            int infoCount = count + 1;
            infoList.add(string.substring(cursor - 1024, cursor));
            cursor += 1024;
            count = infoCount;
        }
        // The tail is added only when characters remain beyond the last chunk taken in the loop.
        if (cursor - 1024 < length) {
            infoList.add(string.substring(cursor - 1024, length));
        }
        return count;
    }

    /**
     * Only a failed load sends HP_ENGINE_LOAD_FAIL, while the load time event is sent on every
     * call, success or not.
     */
    public static void doEngineReport(boolean loadSuccess, String errorCode, long loadTime, Throwable throwable) {
        if (!loadSuccess) {
            Map<String, String> stat = new HashMap();
            stat.put("path", "");
            // A non-empty errorCode wins; otherwise "1" is used only when a throwable exists, so a
            // failure with neither leaves error_code out of the map.
            if (!TextUtils.isEmpty(errorCode)) {
                stat.put("error_code", errorCode);
            } else if (throwable != null) {
                stat.put("error_code", "1");
            }
            if (throwable != null) {
                ArrayList<String> infoList = spiltStackTrace(throwable);
                if (infoList != null && infoList.size() > 0) {
                    int size = infoList.size();
                    for (int i = 0; i < size; i++) {
                        // The first chunk goes under info and chunk i under info_i, so three
                        // chunks give info, info_1 and info_2.
                        if (i == 0) {
                            stat.put("info", infoList.get(i));
                        } else {
                            stat.put("info_" + i, infoList.get(i));
                        }
                    }
                }
            }
            StatManager.getInstance().reportMapEvent("HP_ENGINE_LOAD_FAIL", stat);
        }
        Map<String, String> map = new HashMap();
        map.put("time", loadTime + "");
        StatManager.getInstance().reportMapEvent("HP_ENGINE_LOAD_TIME", map);
    }

    /**
     * errorCode "1" reports load time "0"; any other code reports SystemClock.elapsedRealtime
     * minus the window's recorded start value.
     */
    public static void doModuleLoadReport(QBHippyWindow mHippyWindow, String errorCode) {
        String loadTime = "";
        if (!TextUtils.equals(errorCode, "1")) {
            loadTime = SystemClock.elapsedRealtime() - mHippyWindow.getStartLoadTime() + "";
        } else {
            loadTime = "0";
        }
        Map<String, String> stat = new HashMap();
        stat.put("module_version", HippyUpdateConfig.getInstance().getModuleVersionName(mHippyWindow.getModuleName(), ""));
        stat.put("module_name", mHippyWindow.getModuleName());
        stat.put("info", "");
        // Code "10" is read as success: result becomes "1" and error_code is sent empty. Every
        // other code, null included, gives result "0".
        stat.put("result", TextUtils.equals(errorCode, "10") ? "1" : "0");
        if (TextUtils.equals(errorCode, "10")) {
            errorCode = "";
        }
        stat.put("error_code", errorCode);
        stat.put("load_time", loadTime);
        stat.put("business_tag", mHippyWindow.getBusinessTag());
        StatManager.getInstance().reportMapEvent("HP_MODULE_LOAD_RESULT", stat);
    }

    public static void doBridgeANRReport(String info) {
        Map<String, String> stat = new HashMap();
        stat.put("info", info);
        StatManager.getInstance().reportMapEvent("HP_BRIDGE_ANR", stat);
    }
}
