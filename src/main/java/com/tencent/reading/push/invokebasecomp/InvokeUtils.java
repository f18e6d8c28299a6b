/*
 * Works out which source launched the app and reports it. reportLaunch resolves a source from the
 * Intent, falls back to the target name or "UnKnown", hands the result to PushSourceReporter, may
 * pull the main process, then logs. Lookup order is: the extras "AssistFromAPPPackage" and
 * "source", then the remotely configured keys, then the same three steps on the data URI's query
 * parameters, and finally a fixed mapping of a few URI hosts. Any failure during lookup yields an
 * empty source.
 */
package com.tencent.reading.push.invokebasecomp;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.report.source.PushSourceReporter;
import com.tencent.reading.push.runtime.MainProcessPuller;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;
import com.tencent.reading.utils.UriParamUtils;

public class InvokeUtils {
    static void reportLaunch(String name, String targetName, Intent intent) {
        // A null Intent gives an empty assist source, so chooseSource falls back to targetName.
        String assistSource = intent != null ? resolveAssistSource(intent) : "";
        String from = chooseSource(targetName, assistSource);
        reportSource(from);

        // 尝试拉活主进程
        pullMainProcess(intent);

        PushLogger.log("LaunchFrom", "Name = " + name + " From = " + from);
    }

    /**
     * An assist source beats targetName, which beats the literal "UnKnown". For example,
     * assistSource "" and targetName "Push" gives "Push".
     */
    private static String chooseSource(String targetName, String assistSource) {
        String name;
        if (!TextUtils.isEmpty(assistSource)) {
            name = assistSource;
        } else if (!TextUtils.isEmpty(targetName)) {
            name = targetName;
        } else {
            name = "UnKnown";
        }
        return name;
    }

    private static String resolveAssistSource(Intent intent) {
        if (intent == null) {
            return "";
        }
        // Every lookup step returns on its first non-empty value, so earlier keys shadow later
        // ones. Any Throwable is swallowed and the method returns "".
        try {
            String assistFrom = intent.getStringExtra("AssistFromAPPPackage");
            if (!TextUtils.isEmpty(assistFrom)) {
                return assistFrom;
            }
            assistFrom = intent.getStringExtra("source");
            if (!TextUtils.isEmpty(assistFrom)) {
                return assistFrom;
            }
            // 从Intent的Extra中获取来源信息
            assistFrom = findSourceFromKeys(101, intent, null);
            if (!TextUtils.isEmpty(assistFrom)) {
                return assistFrom;
            }

            Uri uri = intent.getData();
            if (uri != null) {
                assistFrom = uri.getQueryParameter("AssistFromAPPPackage");
                if (!TextUtils.isEmpty(assistFrom)) {
                    return assistFrom;
                }
                assistFrom = uri.getQueryParameter("source");
                if (!TextUtils.isEmpty(assistFrom)) {
                    return assistFrom;
                }

                // 从URI中获取来源
                assistFrom = findSourceFromKeys(102, null, uri);
                if (!TextUtils.isEmpty(assistFrom)) {
                    return assistFrom;
                }

                // The host is lowercased, so the match ignores case. A host outside the three
                // listed returns "".
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    host = host.toLowerCase();
                    if ("article_9988".equals(host)) {
                        return "SHARE";
                    } else if ("qpush_615932".equals(host)) {
                        return "OTHER_ASSIST";
                    } else if ("qpush_325947".equals(host)) {
                        return "SERVICE";
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static void reportSource(String source) {
        final PushSourceReporter reporter = PushSourceReporter.getInstance();
        reporter.report(source);
    }

    /**
     * Walks pushFromKeyList from RemoteConfigManager in order and skips empty keys. It returns the
     * first non-empty value found. A missing or empty list, or a null Intent and a null URI
     * together, gives "".
     */
    private static String findSourceFromKeys(int type, Intent intent, Uri uri) {
        String result = "";
        if ((intent != null || uri != null) &&
                RemoteConfigManager.get().pushFromKeyList != null
                && RemoteConfigManager.get().pushFromKeyList.size() > 0) {
            for (String key : RemoteConfigManager.get().pushFromKeyList) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                result = extractSource(type, key, intent, uri);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        }
        return "";
    }

    /**
     * Type 101 reads an Intent extra and type 102 reads a URI query parameter. Any other
     * combination returns "". The lookups may return null, which callers treat as empty through
     * TextUtils.isEmpty.
     */
    private static String extractSource(int type, String key, Intent intent, Uri uri) {
        if (101 == type && intent != null) {
            return intent.getStringExtra(key);
        } else if (102 == type && uri != null) {
            return uri.getQueryParameter(key);
        } else {
            return "";
        }
    }

    /**
     * A failed parameter read leaves "", so no pull happens. Pulling needs the value to be exactly
     * "yes" and the UpdateVersionPrefs flag to be off.
     */
    private static void pullMainProcess(Intent intent) {
        String pullMainStr = "";
        try {
            pullMainStr = UriParamUtils.getIntentParam(intent, "PullMainProcess");
        } catch (Exception e) {
            // ignored
        }
        if (TextUtils.equals("yes", pullMainStr) && !UpdateVersionPrefs.isFlagEnabled()) {
            MainProcessPuller.pull();
        }
    }
}
