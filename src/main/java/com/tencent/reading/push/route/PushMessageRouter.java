/*
 * Turns a push JSON payload into the Bundle used to open the pushed content. createBundle strips a
 * leading "/" and then checks the "ty" field with SocketPushFilter. Accepted types go through
 * routeBundle, which builds a legacy, special-scheme or detail bundle depending on
 * PushTypeChecker. Other payloads go to buildSimpleBundle with pushType 0. Each bundle also gets
 * the raw JSON and the "at" field as a string. Any parse failure, or a route that yields no
 * bundle, makes createBundle return null.
 */
package com.tencent.reading.push.route;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.push.system.socket.filter.PushTypeChecker;
import com.tencent.reading.push.system.socket.filter.SocketPushFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageRouter implements PushBundleFactory {


    /**
     * Read once when the class initializes, and stored as the detail-page value in detail bundles.
     */
    public static final String pushSystemName = PushAppFacade.getAppName();


    @Override
    public Bundle createBundle(String data, String pushSystem) {
        try {
            data = stripLeadingSlash(data);
            Bundle bundle;
            // Invalid JSON counts as not a socket push, so it reaches parseSimplePush, whose own
            // parse then throws, and the result is null.
            if (isSocketPush(data)) {
                bundle = buildRouterBundle(data, pushSystem);
            } else {
                bundle = parseSimplePush(data, pushSystem);
                // Only the simple path sets pushType here; routeBundle sets 2 or 1 itself and sets
                // none for its detail branch.
                bundle.putInt("pushType", 0);
            }
            // Set after routing, so if routeBundle returned null this line throws and the catch
            // makes the method return null.
            bundle.putString("json", data);
            // Stored as a string: {"at":3} gives "3", {"at":"5"} gives "5" through JSON coercion,
            // and a missing or non-numeric value gives "-1".
            bundle.putString("pushArticleType", getJsonIntAsString("at", data));
            return bundle;
        } catch (Throwable ignore) {
        }
        return null;
    }

    private static boolean isSocketPush(String jsonStr) {
        try {
            JSONObject jo = new JSONObject(jsonStr);
            String ty = getJsonString("ty", jo);
            return SocketPushFilter.accepts(ty);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when the key is missing or holds JSON null; non-string values such as numbers
     * come back in string form.
     */
    private static String getJsonString(String name, JSONObject o) {
        String ret = null;
        try {
            if (o.has(name) && !o.isNull(name)) {
                ret = o.getString(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 去掉开头的“/”
     *
     * @param data json数据
     * @return 数据
     */
    private static String stripLeadingSlash(String data) {
        // Removes only one slash: "/{...}" becomes "{...}" and "//x" becomes "/x"; null and empty
        // input come back unchanged.
        boolean startWithSlash = !TextUtils.isEmpty(data) && data.startsWith("/");
        return startWithSlash ? data.substring(1) : data;
    }

    private static String getJsonIntAsString(String key, String json) {
        try {
            JSONObject jo = new JSONObject(json);
            if (jo.has(key) && !jo.isNull(key)) {
                return String.valueOf(jo.getInt(key));
            }
        } catch (JSONException e) {
        }
        return "-1";
    }

    /**
     * Throws on invalid JSON. "s" becomes the channel, "i" becomes the service id and "pid"
     * becomes the sequence number (defaulting to ""); otherinfo is always empty.
     */
    public static Bundle buildSimpleBundle(String jsonData, String pushSystem) throws Exception {
        JSONObject jo = new JSONObject(jsonData);
        //扩展数据
        String chlid = getJsonString("s", jo);
        String servicId = getJsonString("i", jo);
        // This local has the same value as the static field and hides it in this method.
        String pushSystemName = PushMessageRouter.pushSystemName;
        String pid = getJsonString("pid", jo);
        String otherinfo = "";
        pid = null == pid ? "" : pid;
        return buildDetailBundle(chlid, pushSystemName, servicId, pid, pushSystem, otherinfo);
    }

    private static Bundle buildDetailBundle(String chlid, String pushSystemName, String servicId, String pid
            , String pushSystem, String otherinfo) {
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent_news_detail_chlid", chlid);
        bundle.putString("com.tencent.reading.newsdetail", pushSystemName);
        bundle.putString("pushserviceid", servicId);
        bundle.putString("push_seq_num", pid);
        bundle.putString("otherinfo", otherinfo);

        bundle.putString("pushsystem", pushSystem);
        return bundle;
    }

    @Deprecated
    private static Bundle buildLegacyBundle(String chlid, String servicId, String pushSystem, String pid, String otherinfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_from_msg_push", true);
        bundle.putString("com.tencent_news_detail_chlid", chlid);
        bundle.putString("com.tencent.reading.newsdetail", LegacyConfigConstants.pendingName);
        bundle.putString("pushserviceid", servicId);
        bundle.putString("pushsystem", pushSystem);
        bundle.putString("otherinfo", otherinfo);

        bundle.putString("push_seq_num", pid);
        return bundle;
    }


    private Bundle parseSimplePush(String jsonData, String pushSystem) throws Exception {
        return buildSimpleBundle(jsonData, pushSystem);
    }


    /**
     * Reads the same fields as the simple path plus "scheme" and "ty". The "at" value is read by
     * parsing the string again. The result of routeBundle is returned unchanged, and it may be
     * null.
     */
    private static Bundle buildRouterBundle(String jsonData, String pushSystem) throws Exception {
        JSONObject jo = new JSONObject(jsonData);
        //扩展数据
        String chlid = getJsonString("s", jo);
        String newsId = getJsonString("i", jo);
        String pid = getJsonString("pid", jo);
        pid = null == pid ? "" : pid;
        String otherInfo = "";
        String scheme = getJsonString("scheme", jo);
        String ty = getJsonString("ty", jo);
        String articleType = getJsonIntAsString("at", jsonData);
        Bundle bundle = routeBundle(ty, newsId, chlid, otherInfo, pid, pushSystem, scheme, articleType);
        String logFormat = "ty:%s newsId:%s chlid:%s scheme:%s pushSystem:%s pushSeq:%s, articleType:%s";
        PushLogger.info("PushRouter", String.format(logFormat, ty, newsId, chlid,
                scheme, pushSystem, pid, articleType));
        return bundle;
    }

    private static Bundle routeBundle(String ty, String newsId, String chlid, String otherInfo,
                                      String pid, String pushSystem, String scheme, String articleType) {
        Bundle bundle = null;
        // Order matters: the socket type is tested first, then special or redirect types, and the
        // plain detail bundle is used only when "i" is non-empty. Otherwise bundle stays null.
        if (PushTypeChecker.isSocketType(ty)) {
            bundle = buildLegacyBundle(chlid, newsId, pushSystem, pid, otherInfo);
            bundle.putInt("pushType", 2);
        } else if (PushTypeChecker.isSpecialType(ty) || PushTypeChecker.isRedirectType(ty)) {
            bundle = buildSpecialBundle(ty, scheme, pid, pushSystem, articleType);
            bundle.putInt("pushType", 1);
        } else if (!TextUtils.isEmpty(newsId)) {
            PushLogger.info("PushRouter", String.format("ty:%s newsId:%s use RouterInner", ty, newsId));
            bundle = buildDetailBundle(chlid, pushSystemName, newsId, pid, pushSystem, otherInfo);
        }
        // A null bundle gets no push_ty; createBundle then fails on it and returns null.
        if (bundle != null) {
            bundle.putString("push_ty", ty);
        }
        return bundle;
    }


    private static Bundle buildSpecialBundle(String ty, String scheme, String pid, String pushSystem, String articleType) {
        // A missing or empty scheme is left as is, so the bundle may hold a null scheme.
        if (!TextUtils.isEmpty(scheme)) {
            try {
                scheme = appendPushParams(scheme, pid, pushSystem, articleType);
            } catch (Exception e) {
                PushLogger.info("PushRouter", e.getMessage(), e);
            }
        }
        // The click is reported for every special or redirect push, whether or not a scheme is
        // present.
        PushBossReport.reportSpecialPushClick(ty);
        PushLogger.info("PushRouter", "SpecialPush. pushType:" + ty + " scheme:" + scheme);
        Bundle bundle = new Bundle();
        bundle.putString("push_seq_num", pid);
        bundle.putString("scheme", scheme);
        return bundle;
    }

    private static String appendPushParams(String scheme, String pid, String pushSystem, String articleType) {
        try {
            Uri uri = Uri.parse(scheme);
            String fromTag = uri.getQueryParameter("from");
            if (!TextUtils.isEmpty(fromTag)) {
                return scheme;
            }
            String allParam;
            if (scheme.contains("?")) {
                allParam = scheme + "&from=push&pid=" + pid
                        + "&pushsystem=" + pushSystem + "&at=" + articleType;
            } else {
                allParam = scheme + "?from=push&pid=" + pid
                        + "&pushsystem=" + pushSystem + "&at=" + articleType;
            }
            return allParam;
        } catch (Throwable ignore) {
        }
        return scheme;
    }
}
