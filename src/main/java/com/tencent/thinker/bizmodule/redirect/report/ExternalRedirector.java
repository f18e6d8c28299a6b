/*
 * Handles intents from outside the app. It reads the back-app, back-link, "pagetype" and "extinfo"
 * values from the intent's data URI into StartFromTracker, StringCache, TLReportHolder and
 * RedirectReporter, and reports the jump. It ends by calling next(), except in debuggable builds
 * used for the "inner" scope, where it throws.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringCache;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizmodule.redirect.RedirectUtils;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.Map;

/**
 * Handles intents from external jumps.
 */
public class ExternalRedirector extends BaseInterceptor.IntentInterceptor {

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        Context context = routeBuilder.context;
        String routeScope = routeBuilder.routeScope;
        if (AppGlobals.isDebuggable() && TextUtils.equals("inner", routeScope)) {
            throw new IllegalArgumentException("Do not use ExternalRedirector for inner jump!");
        }

        if (mOriginIntent != null) {
            String newsId = RedirectUtils.getRouterSource(mOriginIntent);
            int backApp = StringUtils2.toIntSafe(
                    UriParamUtils.getUriParam(mOriginIntent.getData(), "backapp"));
            int backAppTime = StringUtils2.toIntOrDefault(UriParamUtils.getUriParam(
                    mOriginIntent.getData(), "back_app_time"), 0);
            // Start counts are recorded only when backapp is zero or more; back_app_time defaults
            // to 0.
            if (backApp >= 0) {
                StartFromTracker.setCounts(backApp, backAppTime);
            }
            String backName = UriParamUtils.getUriParam(mOriginIntent.getData(), "back_name");
            String backUrl = UriParamUtils.getUriParam(mOriginIntent.getData(), "back_url");
            String backPkg = UriParamUtils.getUriParam(mOriginIntent.getData(), "back_pkg");
            // Login info needs both a name and a url; the package may be empty.
            if (!TextUtils.isEmpty(backName) && !TextUtils.isEmpty(backUrl)) {
                StartFromTracker.setLoginInfo(backName, backPkg, backUrl);
            }

            int jumpType = RedirectUtils.getExitWay(mOriginIntent);
            RedirectUtils.reportJump(context, mOriginIntent, routeScope, newsId, jumpType);

            // Exit way 1 starts the target in a fresh task, clearing any existing one.
            if (jumpType == 1) {
                routeBuilder.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            Map<String, String> params = RedirectUtils.parseQueryParams(mOriginIntent.getData());
            // Query params replace the string cache only when nothing is cached yet for the
            // current source, so an earlier entry wins.
            if (params != null && StringCache.getCacheForKey(StartFromTracker.getCurrentSource()).isEmpty()) {
                StringCache.replaceCache(params);
            }

            Uri data = mOriginIntent.getData();
            // The TLReport here takes the URI's "pagetype" as its source, unlike the push path's
            // fixed "push".
            if (!StringUtils2.isEmpty(newsId) && data != null) {
                // Mark last report for TLRefresh.
                TLReportHolder.getInstance().setLastReport(
                        new TLReport(newsId, data.getQueryParameter("pagetype")));
            }

            // Launch App extInfo report.
            RedirectReporter.setExtInfo(UriParamUtils.getUriParam(data, "extinfo"));
        }

        // Runs even when there is no original intent, before handing on to the next interceptor.
        RedirectReporter.reportQqOrWeixinStart(context, routeScope);
        next();
    }
}
