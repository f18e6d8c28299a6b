/*
 * Works out which source launched a component and reports it; logLaunchFrom is the entry point
 * used by all the invoke components. It pulls a source from the intent, falls back to the
 * component name and then to "UnKnown", and reports the result. It then schedules a main-process
 * start if the intent asks for one. Fixed keys are tried before the remotely configured key list,
 * and intent extras are tried before the data URI.
 */
package com.tencent.reading.push.invokebasecomp;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.util.MainProcessStarter;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.utils.UriParamUtils;

/**
 * 负责从intent或者uri中取出来源数据并上报
 */
public class LaunchFromReporter {

    /**
     * 在intent或者Uri中查找From字段的值
     * @param srcType 数据来源，intent还是uri
     * @return From字段的值
     */
    private static String findFromValue(int srcType, Intent intent, Uri uri) {
        // Returns "" when there is nothing to search or the config has no keys. Otherwise keys are
        // tried in list order, empty keys are skipped, and the first non-empty value wins.
        if (intent == null && uri == null) {
            return "";
        }
        if (RemoteConfigManager.get().pushFromKeyList == null || RemoteConfigManager.get().pushFromKeyList.size() <= 0) {
            return "";
        }
        for (String fromKey : RemoteConfigManager.get().pushFromKeyList) {
            if (!TextUtils.isEmpty(fromKey)) {
                String value = getFromValueByKey(srcType, fromKey, intent, uri);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Type 101 reads an intent extra and 102 a URI query parameter; any other type, or a null
     * source for the type, gives "". An absent extra or parameter comes back null, which callers
     * treat as empty.
     */
    private static String getFromValueByKey(int srcType, String fromKey, Intent intent, Uri uri) {
        if (101 == srcType && intent != null) {
            return intent.getStringExtra(fromKey);
        } else if (102 == srcType && uri != null) {
            return uri.getQueryParameter(fromKey);
        }
        return "";
    }

    /**
     * 从intent中取出From字段的值
     */
    private static String getFromSource(Intent intent) {
        // The search stops at the first non-empty hit: the extras AssistFromAPPPackage and source,
        // then the configured keys in the extras, then the same three lookups on the data URI, and
        // last a fixed label chosen by the lowercased host. For example, no extras and a data URI
        // with host QPUSH_325947 gives "SERVICE". Any throwable ends the search with "".
        if (intent == null) {
            return "";
        }

        try {
            String from = intent.getStringExtra("AssistFromAPPPackage");
            if (!TextUtils.isEmpty(from)) {
                return from;
            }

            from = intent.getStringExtra("source");
            if (!TextUtils.isEmpty(from)) {
                return from;
            }

            from = findFromValue(101, intent, null);
            if (!TextUtils.isEmpty(from)) {
                return from;
            }

            Uri uri = intent.getData();
            if (null != uri) {
                from = uri.getQueryParameter("AssistFromAPPPackage");
                if (!TextUtils.isEmpty(from)) {
                    return from;
                }

                from = uri.getQueryParameter("source");
                if (!TextUtils.isEmpty(from)) {
                    return from;
                }

                from = findFromValue(102, null, uri);
                if (!TextUtils.isEmpty(from)) {
                    return from;
                }

                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    host = host.toLowerCase();
                    if ("article_9988".equals(host)) {
                        from = "SHARE";
                        return from;
                    } else if ("qpush_615932".equals(host)) {
                        from = "OTHER_ASSIST";
                        return from;
                    } else if ("qpush_325947".equals(host)) {
                        from = "SERVICE";
                        return from;
                    }
                }
            }
        } catch (Throwable th) {
        }

        return "";
    }

    private static String chooseFromName(String srcName, String fromSource) {
        if (!TextUtils.isEmpty(fromSource)) {
            return fromSource;
        }
        if (!TextUtils.isEmpty(srcName)) {
            return srcName;
        }
        return "UnKnown";
    }

    private static void pullMainProcessIfNeeded(Intent intent) {
        String shouldPullMainProcess = "";
        try {
            shouldPullMainProcess = UriParamUtils.getIntentParam(intent, "PullMainProcess");
        } catch (Exception e) {
        }

        // Only the exact value "yes" counts, and only while the upgrade flag is clear. A failed
        // read leaves the value empty, so nothing is scheduled.
        if (TextUtils.equals("yes", shouldPullMainProcess)) {
            if (!VersionCodePrefs.isUpgradeFlagSet()) {
                MainProcessStarter.scheduleStart();
            }
        }
    }

    public static void reportFrom(String from) {
        com.tencent.reading.push.report.launchfrom.LaunchFromReporter.getInstance().recordLaunchFrom(from);
    }

    public static void logLaunchFrom(String className, String srcName, Intent intent) {
        String from = "";
        // With a null intent, as from InvokeProvider, the source becomes srcName; the null intent
        // is still passed to pullMainProcessIfNeeded.
        if (intent != null) {
            from = getFromSource(intent);
        }
        from = chooseFromName(srcName, from);
        reportFrom(from);
        pullMainProcessIfNeeded(intent);
        PushLog.logVerbose("LaunchFrom", "Name = " + className + " From = " + from);
    }

}
