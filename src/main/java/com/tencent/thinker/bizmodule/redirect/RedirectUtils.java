/*
 * Static helpers that work out where a launch came from and feed routing and reporting decisions.
 * getFrom tries four sources in order and stops at the first non-empty result: the intent extras,
 * the data URI's parameters, host and scheme, the portal link's parameters, then the intent
 * action. Other helpers read the exit way, collect prefixed query parameters from internal links
 * and record the start source. They also decide the draggable flag and whether a fold is allowed.
 */
package com.tencent.thinker.bizmodule.redirect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizmodule.redirect.report.RedirectReporter;
import com.tencent.thinker.bizservice.router.intent.IntentHandler;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RedirectUtils {

    public static final String FROM_PUSH = "push";
    public static final String KEY_FROM_QB_PULL_LIVE = "key_from_qb_pull_live";
    public static final String FROM_INNER = "inner";
    public static final String FROM_KB_WEBVIEW = "kb_webview";
    public static final String FROM_QB_EXPMODE = "LIULANQI_PLT_EXPMODE";
    private static final String FROM_URL_PARAMS = "app.portal.example";
    private static final String SCHEME_SCHEME = "scheme";
    private static final String FROM = "from";
    private static final String REFER = "refer";
    private static final String FROM_KB_ARTICLE = "article_9555";
    private static final String FROM_SCHEME_FROM_WEB_ACTIVITY = "scheme_from_web_activity_ad";
    private static final String FROM_MEIZU_PUSH = "meizupush";
    private static final String FROM_MI_PUSH = "mipush";

    public static final String DEFAULT_FROM = "other";
    public static final String KEY_FALLBACK_JUMP = "fallback_jump";


    /**
     * The news_detail_exit_way extra wins; otherwise the URI's exitWay parameter is used with
     * default "0", and the trimmed text is converted by toIntSafe.
     */
    public static int getExitWay(Intent intent) {
        String exitWay = intent.getStringExtra("news_detail_exit_way");
        if (TextUtils.isEmpty(exitWay)) {
            exitWay = UriParamUtils.getUriParamOrDefault(intent.getData(), "exitWay", "0");
        }
        return StringUtils2.toIntSafe(exitWay == null ? null : exitWay.trim());
    }

    /**
     * Returns the referring app's authority, or the empty string below API 22, where
     * Activity.getReferrer is not available, or when there is no referrer.
     */
    private static String getReferrerHost(Activity ac) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return "";
        } else {
            String referrerHost = "";
            if (ac == null || ac.getReferrer() == null) {
                return referrerHost;
            }
            String value = ac.getReferrer().getAuthority();
            if (value != null) {
                referrerHost = value;
            }

            return referrerHost;
        }
    }


    public static String getRouterSource(Intent intent) {
        return IntentHandler.getNewsId(intent);
    }

    /**
     * Each later source is consulted only when all earlier ones gave null or empty; the result can
     * still be null or empty, which RedirectHandler.route replaces with DEFAULT_FROM.
     */
    public static String getFrom(Intent intent, Context context) {
        String result = getJumpFrom(intent, context);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        result = getFromFromData(intent);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        result = getKuaibaoFrom(intent);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        result = getSourceFromAction(intent);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return result;
    }

    public static Map<String, String> parseQueryParams(Uri uri) {
        Map<String, String> functionParamMap = new HashMap<>(20);
        if (uri == null) {
            return functionParamMap;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
//不是外链，不收集参数
        if (TextUtils.isEmpty(scheme)) {
            return functionParamMap;
        }
//不是内部外链, 不收集参数
        if ((TextUtils.isEmpty(scheme) || (!scheme.startsWith("qnreading")))
                && (TextUtils.isEmpty(host) || (!host.endsWith("portal.example")))) {
            return functionParamMap;
        }
        try {
            Set<String> value = uri.getQueryParameterNames();
            for (String key : value) {
//过滤掉item参数
                if (TextUtils.equals(key, "item")) {
                    continue;
                }
                String valueStr = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(valueStr)) {
                    functionParamMap.put("_" + key, valueStr);
                }
            }
            functionParamMap.put("_host", uri.getHost());
        } catch (Exception e) {
            return functionParamMap;
        }
        return functionParamMap;
    }

    /**
     * An empty source is recorded as other, and only that case is also reported as an unknown
     * start; source, login status and referrer then go to StartFromTracker.
     */
    public static void reportJump(Context context, Intent intent, String from, String refer, int loginStatus) {
        if (TextUtils.isEmpty(from)) {
            from = "other";
        }

        if ("other".equals(from)) {
            RedirectReporter.reportUnknownStart(context, intent);
        }

        StartFromTracker.setStartFrom(from);
        StartFromTracker.setLoginStatus(loginStatus);
        StartFromTracker.setReferrer(refer);
    }

    /**
     * Returns false only when the function parameter is kandian, liulanqi_plt or liulanqi_feed and
     * the context is an Activity that ActivityStackManager allows to launch. A missing function,
     * any other context or any other function value gives true, and RedirectHandler passes the
     * result as the draggable flag.
     */
    public static boolean shouldSkipRedirect(Context context, Intent intent) {
        String function = UriParamUtils.getIntentParam(intent, "function");
        if (TextUtils.isEmpty(function)) {
            return true;
        }
        boolean isResumed = context instanceof Activity && ActivityStackManager.isLaunchAllowed((Activity) context);
        if (!isResumed) {
            return true;
        }
        return !(TextUtils.equals(function, "kandian")
                || TextUtils.equals(function, "liulanqi_plt")
                || TextUtils.equals(function, "liulanqi_feed"));
    }


    /**
     * All of these must hold: a detail is present, the item has article type "0", the channel's
     * fold list exists and contains the source, and the pull screen rate is above zero.
     */
    public static boolean isFoldAllowed(Item item, SimpleNewsDetail simpleNewsDetail, String from) {
        if (simpleNewsDetail == null) {
            return false;
        }
        double pullScreenRate = simpleNewsDetail.getPullConfig().getPullScreenRate();
        return item != null && "0".equals(item.getArticletype())
                && simpleNewsDetail.getPullConfig().getPullChannelConfig().foldList != null
                && simpleNewsDetail.getPullConfig().getPullChannelConfig().foldList.contains(from)
                && pullScreenRate > 0;
    }

    public static boolean isPushSource(String source) {
        return FROM_PUSH.equals(source);
    }

    /**
     * A from parameter wins. Otherwise the lowercased host maps article_9555 to the web-activity
     * source, and the two push host constants or any host containing push map to push. Failing
     * that, an http or https scheme on a host other than app.portal.example gives http, content or
     * file gives local_file, and anything else returns the empty or null parameter value.
     */
    private static String getFromFromData(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        String from = UriParamUtils.getUriParam(uri, FROM);
        if (!TextUtils.isEmpty(from)) {
            return from;
        }
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host)) {
            host = host.toLowerCase();
            if (FROM_KB_ARTICLE.equals(host)) {
                return FROM_SCHEME_FROM_WEB_ACTIVITY;
            } else if (FROM_MEIZU_PUSH.equals(host)
                    || FROM_MI_PUSH.equals(host)
                    || host.contains(FROM_PUSH)) {
                return FROM_PUSH;
            }
        }
        String scheme = uri.getScheme();
        if (scheme != null && scheme.startsWith("http") && !TextUtils.equals(FROM_URL_PARAMS, host)) {
            return "http";
        } else if ("content".equals(scheme) || "file".equals(scheme)) {
            return "local_file";
        } else {
            return from;
        }
    }


    /**
     * The jump_from extra is read first, but on ROM versions accepted by DeviceUtils2.isMiuiV9to10
     * a referrer of one of the two listed packages overrides it with miui9_my_favorites. Only if
     * the result is still empty is the from extra used.
     */
    public static String getJumpFrom(Intent intent, Context context) {
        String jumpFrom = intent.getStringExtra("jump_from");

        if (context instanceof Activity) {
            if (DeviceUtils2.isMiuiV9to10()) {
                String referrerHost = getReferrerHost((Activity) context);
                if (!TextUtils.isEmpty(referrerHost)
                        && (TextUtils.equals("com.miui.personalassistant", referrerHost)
                        || TextUtils.equals("com.miui.home", referrerHost))) {
                    jumpFrom = "miui9_my_favorites";
                }
            }
        }

        if (TextUtils.isEmpty(jumpFrom)) {
            jumpFrom = intent.getStringExtra(FROM);
        }

        return jumpFrom;
    }

    private static String getKuaibaoFrom(Intent intent) {
        String from = null;
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        if (TextUtils.equals(FROM_URL_PARAMS, uri.getHost())) {
            from = UriParamUtils.getUriParam(uri, SCHEME_SCHEME);
            if (!TextUtils.isEmpty(from)) {
                from = UriParamUtils.getUriParam(Uri.parse(from), FROM);
                if (!TextUtils.isEmpty(from)) {
                    return from;
                }
            }

            from = UriParamUtils.getUriParam(uri, REFER);
            if (!TextUtils.isEmpty(from)) {
                return from;
            }
            return "app_link_other";
        }
        return null;
    }

    /**
     * Actions containing push in any letter case map to push, the two search actions to search,
     * and ACTION_SEND to send; anything else, including no action, gives null.
     */
    private static String getSourceFromAction(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        if (action.toLowerCase().contains(FROM_PUSH)) {
            return FROM_PUSH;
        }
        if (Intent.ACTION_WEB_SEARCH.equals(action)
                || Intent.ACTION_SEARCH.equals(action)) {
            return "search";
        }
        if (Intent.ACTION_SEND.equals(action)) {
            return "send";
        }
        return null;
    }


}
