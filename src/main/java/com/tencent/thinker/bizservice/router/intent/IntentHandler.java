/*
 * Reads the parameters shared by incoming intents from the route's Uri, its extras bundle and the
 * original intent, stores them in fields, then writes them back into the route under fixed keys.
 * displayName and returnUrl are reread on each handleIntent call, but newsId and chlid are looked
 * up only while empty, so a value already set on the handler wins. Lookups go from intent extras
 * to bundle to Uri, and the intent's data Uri is used before the route's Uri. getNewsId and
 * getChlid run the same lookups on an Intent alone.
 */
package com.tencent.thinker.bizservice.router.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * 解析intent中的通用参数并写入路由请求
 */
public abstract class IntentHandler extends BaseInterceptor.IntentInterceptor {

    protected int isComment;
    protected String displayName;
    protected String returnUrl;
    protected String newsId;
    protected String chlid;

    private static int parseIsComment(Bundle bundle, Uri ori) {
        // -1 marks "not found" in both sources. For example, with no bundle and iscomment=1 in the
        // Uri the result is 1, and with neither it is -1, which max turns into 0.
        int value = bundle != null ? bundle.getInt("is_comment", -1) : -1;
        if (value == -1 && ori != null) {
            String result = UriParamUtils.getUriParamOrDefault(ori, "iscomment", "-1");
            value = StringUtils2.toIntSafe(result);
        }
        return Math.max(value, 0);
    }

    public static String getNewsId(Intent intent) {
        if (intent == null) return null;
        return extractNewsId(intent, null, null);
    }

    /**
     * Order: intent "news_id", bundle "com.tencent.reading.detail.id", bundle "news_id", then the
     * Uri. The first non-empty value is returned.
     */
    private static String extractNewsId(Intent intent, Bundle bundle, Uri ori) {
        Uri uri = null;
        if (intent != null) {
            String wid = intent.getStringExtra("news_id");
            if (!TextUtils.isEmpty(wid)) {
                return wid;
            }
            uri = intent.getData();
        }

        if (bundle != null) {
            String wid = bundle.getString("com.tencent.reading.detail.id");
            if (!TextUtils.isEmpty(wid)) {
                return wid;
            }
            wid = bundle.getString("news_id");
            if (!TextUtils.isEmpty(wid)) {
                return wid;
            }
        }

        Uri realUri = uri == null ? ori : uri;
        if (realUri == null) {
            return null;
        }

        // For this host the id sits in the path. "/s/abc.html" gives "abc", from the last slash to
        // the first dot, and a path without "/s/" gives null.
        if ("reader.example".equals(realUri.getHost())) {
            String path = realUri.getPath();
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            if (!path.contains("/s/")) {
                return null;
            }
            int dotIdx = path.indexOf(".");
            return path.substring(path.lastIndexOf("/") + 1, dotIdx > 0 ? dotIdx : path.length());
        }

        // For any other host the id comes from the "nm" query parameter.
        return UriParamUtils.getUriParam(realUri, "nm");
    }

    public static String getChlid(Intent intent) {
        if (intent == null) return null;
        return extractChlid(intent, null, null);
    }

    private static String extractChlid(Intent intent, Bundle bundle, Uri ori) {
        Uri uri = null;
        if (intent != null) {
            String chlid = intent.getStringExtra("com.tencent_news_detail_chlid");
            if (!TextUtils.isEmpty(chlid)) {
                return chlid;
            }
            uri = intent.getData();
        }

        if (bundle != null) {
            String chlid = bundle.getString("com.tencent_news_detail_chlid");
            if (!TextUtils.isEmpty(chlid)) {
                return chlid;
            }
        }

        if (uri != null) {
            ori = uri;
        }

        if (ori == null) {
            return null;
        }

        // A Uri without a chlid parameter yields "news_news_top", while having no Uri at all
        // yields null.
        return UriParamUtils.getUriParamOrDefault(ori, "chlid", "news_news_top");
    }

    @Override public void handleIntent(RouteBuilder uri) {
        Uri ori = uri.getUri();
        displayName = UriParamUtils.getUriParam(ori, "display_name");
        isComment = parseIsComment(uri.extras, ori);
        returnUrl = UriParamUtils.getUriParam(ori, "returnurl");
        newsId = TextUtils.isEmpty(newsId) ? extractNewsId(mOriginIntent, uri.extras, ori) : newsId;
        chlid = TextUtils.isEmpty(chlid) ? extractChlid(mOriginIntent, uri.extras, ori) : chlid;
        // Runs after every field is filled, so overrides of putExtras see the values from this
        // call.
        putExtras(uri);
    }

    /**
     * 将参数写入目标参数，如intent or bundle
     */
    protected void putExtras(RouteBuilder uri) {
        // routeScope is written twice, under "scheme_from" and "activity_open_from"; newsId is not
        // written here.
        uri.putInt("is_comment", isComment)
                .putString("display_name", displayName)
                .putString("return_url", returnUrl)
                .putString("scheme_from", uri.routeScope)
                .putString("com.tencent_news_detail_chlid", chlid)
                .putString("activity_open_from", uri.routeScope);
    }

}
