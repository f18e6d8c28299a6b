/*
 * Intercepts an external route and copies data from the origin intent's URI into shared stores
 * before the chain continues. With an origin intent it saves the back-app channel and back target,
 * applies the jump source, adds task flags for exit way 1, seeds the parameter cache, keeps the
 * latest TL report and updates plugin extra info. The open mode is then reported and next() hands
 * control on.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.reading.utils.StaticMapCache;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizmodule.redirect.JumpSourceResolver;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;

import java.util.Map;

/**
 * 用于处理特殊的Intent，进行额外的数据提取和埋点。
 */

public class ExternalRedirectHandler extends AbstractInterceptor.IntentInterceptor {

    @Override
    public void handleIntent(RouteBuilder builder) {
        final Context cxt = builder.getContext();
        String openMode = builder.getOpenMode();
        // In debuggable builds an inner open mode is rejected with an exception; other builds let
        // it through.
        if (AppGlobals.isDebuggable() && TextUtils.equals("inner", openMode)) {
            throw new IllegalArgumentException("Do not use ExternalRedirector for inner jump!");
        }
        if (mOriginIntent != null) {
            String from = JumpSourceResolver.getRouterFrom(mOriginIntent);

            // 应用返回相关信息，获取出来存入StartFromManager里
            int backApp = StringFormatUtils.parseIntOrZero(UriParamUtils.getUriParam(mOriginIntent.getData(), "backapp"));
            int backAppSec = StringFormatUtils.parseIntWithDefault(UriParamUtils.getUriParam(mOriginIntent.getData(), "back_app_time"), 0);
            // A negative backapp value leaves the channel untouched.
            if (backApp >= 0) {
                StartFromManager.setChannel(backApp, backAppSec);
            }

            // back_name=回退目标app名称
            String back_name = UriParamUtils.getUriParam(mOriginIntent.getData(), "back_name");
            // back_url=回退url
            String back_url = UriParamUtils.getUriParam(mOriginIntent.getData(), "back_url");
            // back_pkg=回退包名
            String back_pkg = UriParamUtils.getUriParam(mOriginIntent.getData(), "back_pkg");
            // Back info is stored only when both name and url are present; the package may be
            // empty.
            if (!TextUtils.isEmpty(back_name) && !TextUtils.isEmpty(back_url)) {
                StartFromManager.setUserInfo(back_name, back_pkg, back_url);
            }

            int exitWay = JumpSourceResolver.getExitWay(mOriginIntent);
            JumpSourceResolver.applySource(cxt, mOriginIntent, openMode, from, exitWay);
            // Exit way 1 starts the target in a new task and clears the existing one.
            if (exitWay == 1) {
                builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            // 解析scheme中的参数，用于统一打点
            Map<String, String> extParams = JumpSourceResolver.parseQueryParams(mOriginIntent.getData());
            // 仅在缓存为空时写入，避免已有的数据被顶掉
            if (extParams != null && StaticMapCache.getCache(StartFromManager.getSubStartFrom()).isEmpty()) {
                StaticMapCache.replaceAll(extParams);
            }

            // tl results
            Uri data = mOriginIntent.getData();
            // A TL report is stored only with a non-empty source and a URI; pagetype may be null.
            // TLReportStore keeps just this latest one until it is taken.
            if (!StringFormatUtils.isEmpty(from) && data != null) {
                TLReportStore.getInstance().setLastReport(new TLReport(from, data.getQueryParameter("pagetype")));
            }
            String pluginInfo = UriParamUtils.getUriParam(data, "extinfo");

            // Called even without extinfo, so a launch without it clears the previously stored
            // plugin info.
            AppStartReporter.setPluginExtraInfo(pluginInfo);
        }
        // Runs whether or not an origin intent exists, with the open mode passed as the app id.
        AppStartReporter.reportStartFromApp(cxt, openMode);
        next();
    }

}
