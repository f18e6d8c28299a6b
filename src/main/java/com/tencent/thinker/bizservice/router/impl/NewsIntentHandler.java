/*
 * Pulls the news id, channel id, display name, return URL and a comment flag out of a route's URI,
 * its argument bundle and the original intent, then writes them into the route's extras.
 * handleIntent does the parsing and then calls putParams, which subclasses may extend. The private
 * parsers look in a fixed order: intent extras, then the argument bundle, then the intent's data
 * URI, falling back to the route URI. The static getters reuse the same parsers with only an
 * intent.
 */
package com.tencent.thinker.bizservice.router.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor.IntentInterceptor;

/**
 * 新闻相关的Intent
 */
public abstract class NewsIntentHandler extends IntentInterceptor {

    protected String channelId;
    protected String displayName;
    protected String returnUrl;
    protected String newsId;
    protected int commentFlag;

    /**
     * 通用的字段解析
     */
    @Override
    public void handleIntent(final RouteBuilder routeBuilder) {
        final Uri uri = routeBuilder.getUri();
        displayName = UriParamUtils.getUriParam(uri, "display_name");
        commentFlag = getCommentFlag(routeBuilder.getArguments(), uri);
        returnUrl = UriParamUtils.getUriParam(uri, "returnurl");
        // An id already held, for example from an earlier call or set by a subclass, is kept; only
        // an empty one is parsed.
        newsId = TextUtils.isEmpty(newsId) ? parseNewsId(mOriginIntent, routeBuilder.getArguments(), uri) : newsId;
        channelId = TextUtils.isEmpty(channelId) ? parseChannelId(mOriginIntent, routeBuilder.getArguments(), uri) : channelId;

        putParams(routeBuilder);
    }

    /**
     * 放入参数
     */
    protected void putParams(RouteBuilder routeBuilder) {
        // newsId is not written here; channelId goes under the same key that parseChannelId reads,
        // and the open mode is stored under two keys.
        routeBuilder.putExtraInt("is_comment", commentFlag)
                .putExtraString("display_name", displayName)
                .putExtraString("return_url", returnUrl)
                .putExtraString("scheme_from", routeBuilder.getOpenMode())
                .putExtraString("com.tencent_news_detail_chlid", channelId)
                .putExtraString("activity_open_from", routeBuilder.getOpenMode());
    }

    public static String getNewsId(Intent intent) {
        return null == intent ? null : parseNewsId(intent, null, null);
    }

    public static String getChannelId(Intent intent) {
        return null == intent ? null : parseChannelId(intent, null, null);
    }

    private static int getCommentFlag(Bundle bundle, Uri uri) {
        // A bundle value wins when present, including 0; -1 marks it as missing and sends the
        // lookup to the URI's iscomment parameter.
        int flag = bundle != null ? bundle.getInt("is_comment", -1) : -1;
        if (flag == -1 && uri != null) {
            flag = StringFormatUtils.parseIntOrZero(UriParamUtils.getUriParamOrDefault(uri, "iscomment", "-1"));
        }
        // Negative results clamp to 0: with no bundle entry and no iscomment parameter the default
        // "-1" is parsed, giving 0.
        return Math.max(0, flag);
    }

    private static String parseNewsId(Intent intent, Bundle bundle, Uri uri) {
        Uri intentUri = null;
        if (intent != null) {
            String id = intent.getStringExtra("news_id");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            intentUri = intent.getData();
        }
        if (bundle != null) {
            String id = bundle.getString("com.tencent.reading.detail.id");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            id = bundle.getString("news_id");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        // The intent's data URI takes priority over the route URI passed in.
        Uri oriUri = intentUri != null ? intentUri : uri;
        if (oriUri == null) {
            return null;
        }
        String qnId;
        // Short-link form: the id is the last path segment, without any extension
        if ("news.example".equals(oriUri.getHost())) {
            String path = oriUri.getPath();
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            if (!path.contains("/s/")) {
                return null;
            }
            int index = path.indexOf(".");
            // Example: path "/s/abc123.html" gives start 3 and end 9, so "abc123"; with no dot,
            // the rest of the path after the last slash is used.
            qnId = path.substring(path.lastIndexOf("/") + 1, index > 0 ? index : path.length());
        } else {
            qnId = UriParamUtils.getUriParam(oriUri, "nm");
        }
        return qnId;
    }

    private static String parseChannelId(Intent intent, Bundle bundle, Uri uri) {
        Uri intentUri = null;
        if (intent != null) {
            String cid = intent.getStringExtra("com.tencent_news_detail_chlid");
            if (!TextUtils.isEmpty(cid)) {
                return cid;
            }
            intentUri = intent.getData();
        }
        if (bundle != null) {
            String cid = bundle.getString("com.tencent_news_detail_chlid");
            if (!TextUtils.isEmpty(cid)) {
                return cid;
            }
        }
        Uri oriUri = intentUri != null ? intentUri : uri;
        if (oriUri == null) {
            return null;
        }
        // Only a missing URI yields null; a URI without chlid gives "news_news_top".
        return UriParamUtils.getUriParamOrDefault(oriUri, "chlid", "news_news_top");
    }
}
