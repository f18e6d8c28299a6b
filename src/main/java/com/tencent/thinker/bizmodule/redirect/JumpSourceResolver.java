/*
 * Works out where an incoming Intent came from and applies that source to start-up state.
 * resolveFrom tries the extras, the URI, app-link parameters and the action in that order and
 * returns the first non-empty answer, or null. Stateless static helpers also parse URI query
 * parameters, read the exit way, record the source in StartFromManager, and compute the fold and
 * draggable flags RouterJumper uses.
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
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizmodule.redirect.report.AppStartReporter;
import com.tencent.thinker.bizservice.router.impl.NewsIntentHandler;
import com.tencent.thinker.framework.base.ActivityStack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JumpSourceResolver {

    public static String getRouterFrom(Intent intent) {
        return NewsIntentHandler.getNewsId(intent);
    }

    public static String resolveFrom(Intent intent, Context context) {
        String from = getFromExtra(intent, context);
        if (!TextUtils.isEmpty(from)) {
            return from;
        }
        from = getFromUri(intent);
        if (!TextUtils.isEmpty(from)) {
            return from;
        }
        from = getFromAppLink(intent);
        if (!TextUtils.isEmpty(from)) {
            return from;
        }
        return getFromAction(intent);
    }

    /**
     * "jump_from" is read first; on devices that MobileUtil.isMiuiV9To10 accepts, an Activity
     * referred by either listed package overrides it with "miui9_my_favorites"; only if the result
     * is still empty is the "from" extra used.
     */
    private static String getFromExtra(Intent intent, Context context) {
        String from = intent.getStringExtra("jump_from");
        if (context instanceof Activity && MobileUtil.isMiuiV9To10()) {
            String referrer = getReferrerPackage((Activity) context);
            if (!TextUtils.isEmpty(referrer)) {
                if (TextUtils.equals("com.miui.personalassistant", referrer) ||
                        TextUtils.equals("com.miui.home", referrer)) {
                    from = "miui9_my_favorites";
                }
            }
        }
        return TextUtils.isEmpty(from) ? intent.getStringExtra("from") : from;
    }

    /**
     * Checks run in order: the "from" query parameter, then the lowercased host, then the scheme.
     * For example a host containing "push" gives "push", an http or https URI on any other host
     * gives "http", and content or file URIs give "local_file".
     */
    private static String getFromUri(Intent intent) {
        String from;
        Uri uri = intent.getData();
        if (uri != null) {
            from = UriParamUtils.getUriParam(uri, "from");
            if (!TextUtils.isEmpty(from)) {
                return from;
            }
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                host = host.toLowerCase();
                if ("article_9555".equals(host)) {
                    return "scheme_from_web_activity_ad";
                }
                // 来自推送
                if ("meizupush".equals(host) || "mipush".equals(host)
                        || host.contains("push")) {
                    return "push";
                }
            }
            String scheme = uri.getScheme();
            // host may be null here; TextUtils.equals copes with that, and startsWith("http") also
            // matches "https".
            if (scheme != null && scheme.startsWith("http") && !TextUtils.equals("kuaibao.qq.com", host)) {
                return "http";
            }
            if ("content".equals(scheme) || "file".equals(scheme)) {
                return "local_file";
            }
        } else {
            from = null;
        }
        return from;
    }

    // App Link协议下的来源获取
    private static String getFromAppLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }
        // For the app-link host this never returns empty: the "scheme" parameter is parsed as a
        // URI of its own and its "from" wins, then the "refer" parameter, and otherwise
        // "app_link_other".
        if (TextUtils.equals("kuaibao.qq.com", data.getHost())) {
            String from = UriParamUtils.getUriParam(data, "scheme");
            if (!TextUtils.isEmpty(from)) {
                from = UriParamUtils.getUriParam(Uri.parse(from), "from");
                if (!TextUtils.isEmpty(from)) {
                    return from;
                }
            }
            from = UriParamUtils.getUriParam(data, "refer");
            if (!TextUtils.isEmpty(from)) {
                return from;
            }
            return "app_link_other";
        }
        return null;
    }

    private static String getFromAction(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        // Any action containing "push", in any case, counts as push; unmatched actions give null,
        // which is how resolveFrom can return null.
        if (action.toLowerCase().contains("push")) {
            return "push";
        }
        if (Intent.ACTION_WEB_SEARCH.equals(action) || "android.intent.action.SEARCH".equals(action)) {
            return "search";
        }
        if (Intent.ACTION_SEND.equals(action)) {
            return "send";
        }
        return null;
    }

    /**
     * Never returns null; the map is empty for a null URI, an empty scheme, or a URI matching
     * neither the scheme prefix nor the host suffix below.
     */
    public static Map<String, String> parseQueryParams(Uri uri) {
        Map<String, String> queryParams = new HashMap<>(20);
        if (uri == null) {
            return queryParams;
        }

        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (TextUtils.isEmpty(scheme)) {
            return queryParams;
        }

        // 配置指定scheme才允许自动参数解析
        if ((!TextUtils.isEmpty(scheme)
                && scheme.startsWith("qnreading"))
                || (!TextUtils.isEmpty(host) && host.endsWith("qq.com"))) {
            // getQueryParameterNames throws for an opaque URI; the catch keeps whatever entries
            // were added before the failure.
            try {
                Set<String> queryParamKeys = uri.getQueryParameterNames();
                for (String key : queryParamKeys) {
                    // 丢弃item参数
                    if (TextUtils.equals(key, "item")) {
                        continue;
                    }
                    String value = uri.getQueryParameter(key);
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // 添加前缀，使得外层有所区分
                    queryParams.put("_" + key, value);
                }
                // 记录host
                queryParams.put("_host", uri.getHost());
            } catch (Exception ignored) {
            }
        }
        return queryParams;
    }

    /**
     * 获取引用Activity的包名
     */
    private static String getReferrerPackage(Activity activity) {
        //Activity.getReferrer()需要API 22及以上的版本才支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return "";
        }
        //判断Activity是否为空
        if (activity == null || activity.getReferrer() == null) {
            return "";
        }
        // For a referrer of the android-app form the authority is the referring package name; the
        // method returns "" rather than null in every fallback.
        String referrer = activity.getReferrer().getAuthority();
        //判断包名是否为空
        if (referrer == null) {
            return "";
        }
        return referrer;
    }

    /**
     * The "news_detail_exit_way" extra wins; otherwise the URI's "exitWay" parameter with default
     * "0" is used, trimmed and parsed, so an extra of " 2 " gives 2.
     */
    public static int getExitWay(Intent intent) {
        String exitWayStr = intent.getStringExtra("news_detail_exit_way");
        if (TextUtils.isEmpty(exitWayStr)) {
            Uri uri = intent.getData();
            exitWayStr = UriParamUtils.getUriParamOrDefault(uri, "exitWay", "0");
        }
        return StringFormatUtils.parseIntOrZero(exitWayStr == null ? null : exitWayStr.trim());
    }

    public static void applySource(Context context, Intent intent, String from, String funtion, int jumpState) {
        // An empty source becomes "other", and "other" also files an unknown-start report before
        // the three StartFromManager values are set.
        if (TextUtils.isEmpty(from)) {
            from = "other";
        }
        if ("other".equals(from)) {
            AppStartReporter.reportUnknownStartIntent(context, intent);
        }
        StartFromManager.setStartFrom(from);
        StartFromManager.setStartState(jumpState);
        StartFromManager.setExtraTag(funtion);
    }

    /**
     * True only when item is of type "0", the fold list contains from and the pull screen rate is
     * above 0; for example foldList ["push"], from "push" and rate 0.5 gives true, while rate 0
     * gives false.
     */
    public static boolean isPullFolded(Item item, SimpleNewsDetail detail, String from) {
        if (detail == null) {
            return false;
        }
        double f = detail.getPullConfig().getPullScreenRate();
        return item != null && "0".equals(item.getArticletype()) && detail.getPullConfig().getPullChannelConfig().foldList != null
                && detail.getPullConfig().getPullChannelConfig().foldList.contains(from) && f > 0;
    }

    public static boolean isPushSource(String from) {
        return "push".equals(from);
    }

    /**
     * False only when the host is the root Activity and "function" is one of the three listed
     * values; a missing parameter or a non-root context gives true. RouterJumper passes this as
     * the "draggable" extra.
     */
    public static boolean shouldRoute(Context context, Intent intent) {
        String raw = UriParamUtils.getIntentParam(intent, "function");
        if (TextUtils.isEmpty(raw)) {
            return true;
        }
        boolean isRoot = context instanceof Activity && ActivityStack.isRootActivity((Activity) context);
        if (!isRoot) {
            return true;
        }
        return !TextUtils.equals(raw, "kandian") && !TextUtils.equals(raw, "liulanqi_plt") && !TextUtils.equals(raw, "liulanqi_feed");
    }
}
