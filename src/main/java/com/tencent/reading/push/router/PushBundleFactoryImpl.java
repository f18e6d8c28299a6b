/*
 * Turns a push payload into the Bundle the app uses to open a news item or scheme; the payload is
 * a JSON string that may start with '/'. createBundle strips the slash and asks MsgTypeFacade
 * whether "ty" is a notify type. If so, buildJsonPushBundle reads the fields and buildRouteBundle
 * picks a layout via MsgTypeChecker: message, scheme or channel. Otherwise parseBundleFromJson
 * builds a plain channel Bundle with pushType 0. Both paths end by adding the payload and the "at"
 * value. Payload keys are "s" channel id, "i" news id, "pid" sequence, "scheme", "ty" and "at".
 */
package com.tencent.reading.push.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.config.Constants;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.core.util.MsgTypeChecker;
import com.tencent.reading.push.core.util.MsgTypeFacade;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.util.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push数据工厂，解析生成{@link Bundle}。
 *
 */

public class PushBundleFactoryImpl implements PushBundleFactory {

    /**
     * Set once when the class loads, from AppBridge.getAppName(); it is stored as the
     * "com.tencent.reading.newsdetail" value of channel bundles.
     */
    public static final String channel;

    static {
        channel = AppBridge.getAppName();
    }

    @Deprecated
    private static Bundle buildDeprecatedBundle(String chlid, String newsId, String systemName, String seqId, String extra) {
        Bundle bundle = new Bundle();
        // Marks the message-type layout, which, unlike the channel layout, stores
        // Constants.sPendingTag as the detail value.
        bundle.putBoolean("key_from_msg_push", true);
        bundle.putString("com.tencent_news_detail_chlid", chlid);
        bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
        bundle.putString("pushserviceid", newsId);
        bundle.putString("pushsystem", systemName);
        bundle.putString("otherinfo", extra);
        bundle.putString("push_seq_num", seqId);
        return bundle;
    }

    private static Bundle buildBundleWithChannel(String chlId, String channelName, String serverId, String seqId, String pushSystemName, String extraInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("com.tencent_news_detail_chlid", chlId);
        bundle.putString("com.tencent.reading.newsdetail", channelName);
        bundle.putString("pushserviceid", serverId);
        bundle.putString("push_seq_num", seqId);
        bundle.putString("otherinfo", extraInfo);
        bundle.putString("pushsystem", pushSystemName);
        return bundle;
    }

    private static Bundle buildRouteBundle(String ty, String newsId, String chlid, String extraInfo,
                                           String pushSeq, String pushSystem, String scheme, String articleType) {
        Bundle bundle = null;
        int pushType = 0;
        // Branch order matters: the message check runs first, then notify or float-detail, then
        // any non-empty news id. pushType is 2 for messages and 1 for scheme bundles, and is left
        // unset on the channel path.
        if (MsgTypeChecker.isMsgType(ty)) {
            bundle = buildDeprecatedBundle(chlid, newsId, pushSystem, pushSeq, extraInfo);
            pushType = 2;
            bundle.putInt("pushType", pushType);
        } else if (MsgTypeChecker.isNotifyType(ty) || MsgTypeChecker.isFloatDetailType(ty)) {
            bundle = buildSpecialBundle(ty, scheme, pushSeq, pushSystem, articleType);
            pushType = 1;
            bundle.putInt("pushType", pushType);
        } else if (!TextUtils.isEmpty(newsId)) {
            PushLog.logVerbose("PushRouter", "ty:" + ty + " newsId:" + newsId + " use RouterInner");
            bundle = buildBundleWithChannel(chlid, channel, newsId, pushSeq, pushSystem, extraInfo);
        }
        bundle.putString("push_ty", ty);
        return bundle;
    }


    /**
     * 去掉路径前面的'/'
     *
     * @param raw 源字符串
     * @return 处理后的字符串
     */
    private static String stripLeadingSlash(String raw) {
        String newPath = raw;
        // Removes only one leading '/': "/{...}" becomes "{...}" and "//x" becomes "/x"; null and
        // empty strings pass through unchanged.
        if (!TextUtils.isEmpty(raw) && raw.startsWith("/")) {
            newPath = raw.substring(1);
        }
        return newPath;
    }

    private static String getIntFieldAsString(String field, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(field) && !jsonObject.isNull(field)) {
                // getInt also accepts numeric strings, so {"at":3} and {"at":"3"} both give "3". A
                // missing, null or non-numeric field, or unparsable JSON, gives "-1".
                return String.valueOf(jsonObject.getInt(field));
            }
            return "-1";
        } catch (JSONException ignore) {
        }
        return "-1";
    }

    private static String appendPushParams(String schemeContent, String pushSeq, String systemName, String articleType) {
        try {
            Uri uri = Uri.parse(schemeContent);
            // getQueryParameter throws on an opaque URI such as "mailto:x"; the catch below then
            // returns the input unchanged.
            String from = uri.getQueryParameter("from");
            // 如果url中已经包含from字段则不拼接，以获取字段为准
            if (!TextUtils.isEmpty(from)) {
                return schemeContent;
            }
            if (schemeContent.contains("?")) {
                // For example, "detail?id=7" with pid "12", system "mipush" and at "3" becomes
                // "detail?id=7&from=push&pid=12&pushsystem=mipush&at=3". The values are appended
                // without URL encoding.
                schemeContent = schemeContent + "&from=push&pid=" + pushSeq + "&pushsystem=" + systemName + "&at=" + articleType;
            } else {
                schemeContent = schemeContent + "?from=push&pid=" + pushSeq + "&pushsystem=" + systemName + "&at=" + articleType;
            }
            return schemeContent;
        } catch (Throwable e) {
            return schemeContent;
        }
    }

    private static String getJsonString(String field, JSONObject jsonObject) {
        try {
            if (jsonObject.has(field) && !jsonObject.isNull(field)) {
                // getString converts non-string values, so a numeric pid of 12 comes back as "12";
                // a missing key or JSON null gives null.
                return jsonObject.getString(field);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    private static boolean isSpecialPushType(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only this check decides whether createBundle takes the routed path. An unparsable
            // payload returns false here, and parseBundleFromJson then throws on it.
            return MsgTypeFacade.isNotifyType(getJsonString("ty", jsonObject));
        } catch (Exception e) {
        }
        return false;
    }

    public static Bundle parseBundleFromJson(String jsonData, String pushSystem) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonData);
        String chlId = getJsonString("s", jsonObject);
        String newsId = getJsonString("i", jsonObject);
        String channelName = channel;
        String seqId = getJsonString("pid", jsonObject);
        // A missing pid becomes an empty string, while a missing "s" or "i" stays null in the
        // Bundle.
        if (seqId == null) {
            seqId = "";
        }
        String extraInfo = "";
        return buildBundleWithChannel(chlId, channelName, newsId, seqId, pushSystem, extraInfo);
    }

    private static Bundle buildSpecialBundle(String ty, String schemeContent, String pushSeq, String systemName, String articleType) {
        // 仅在有内容时进行from拼接
        if (!TextUtils.isEmpty(schemeContent)) {
            try {
                schemeContent = appendPushParams(schemeContent, pushSeq, systemName, articleType);
            } catch (Exception e) {
                PushLog.logError("PushRouter", e.getMessage(), e);
            }
        }
        // The click is reported whether or not the scheme is empty.
        PushBossReport.reportSpecialPushClick(ty);
        PushLog.logVerbose("PushRouter", "SpecialPush. pushType:" + ty + " scheme:" + schemeContent);
        Bundle bundle = new Bundle();
        // Only the sequence and the scheme are stored here; pushType, push_ty, json and
        // pushArticleType are added by the callers.
        bundle.putString("push_seq_num", pushSeq);
        bundle.putString("scheme", schemeContent);
        return bundle;
    }

    private Bundle parseJsonBundle(String jsonObj, String pushSystem) throws Exception {
        return parseBundleFromJson(jsonObj, pushSystem);
    }

    private static Bundle buildJsonPushBundle(String jsonObj, String pushSystem) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonObj);
        String chlid = getJsonString("s", jsonObject);
        String newsId = getJsonString("i", jsonObject);
        String pushSeq = getJsonString("pid", jsonObject);
        if (pushSeq == null) {
            pushSeq = "";
        }
        String scheme = getJsonString("scheme", jsonObject);
        String ty = getJsonString("ty", jsonObject);
        // Uses the string form rather than jsonObject, and yields "-1" when "at" is absent or
        // non-numeric.
        String articleType = getIntFieldAsString("at", jsonObj);
        // extraInfo is always empty on this path.
        Bundle bundle = buildRouteBundle(ty, newsId, chlid, "", pushSeq, pushSystem, scheme, articleType);
        PushLog.logVerbose("PushRouter", "ty:" + ty + " newsId:" + newsId + " chlid:" + chlid + " scheme:" + scheme + " pushSystem:" + pushSystem + " pushSeq:" + pushSeq + ", articleType:" + articleType);
        return bundle;
    }

    /**
     * @param rawJsonPath 数据js
     * @param pushSystem  推送系统
     */
    @Override
    public Bundle createBundle(String rawJsonPath, String pushSystem) {
        try {
            String json = stripLeadingSlash(rawJsonPath);
            Bundle bundle;
            if (isSpecialPushType(json)) {
                bundle = buildJsonPushBundle(json, pushSystem);
            } else {
                bundle = parseJsonBundle(json, pushSystem);
                bundle.putInt("pushType", 0);
            }
            // Added last, so both paths carry the slash-stripped payload and the "at" value, with
            // "-1" as the default.
            bundle.putString("json", json);
            bundle.putString("pushArticleType", getIntFieldAsString("at", json));
            return bundle;
        } catch (Throwable e) {
        }
        // Any failure in parsing or building, including invalid JSON, ends here as a null Bundle.
        return null;
    }
}
