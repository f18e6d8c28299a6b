/*
 * Interceptor that copies deep-link parameters from the route URI into extras for the user media
 * page, adds fixed open-from and tab extras, then continues the chain with next().
 */
package com.tencent.thinker.bizmodule.user;

import android.net.Uri;

import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;

public class UserIntentHandler extends BaseInterceptor.IntentInterceptor {
    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        // 处理 deeplink 延伸参数
        Uri uriData = routeBuilder.getUri();
        // Parses user_type with 0 as the fallback; only a value above 0, such as 2, sets
        // is_vip_main_page true.
        int userType = StringUtil.parseIntOrKeep(UriParamUtils.getUriParam(uriData, "user_type"), 0);
        boolean isVipMainPage = userType > 0;
        String coralUid = UriParamUtils.getUriParam(uriData, "coral_uid");
        String coralUin = UriParamUtils.getUriParam(uriData, "uin");
        // 处理内部参数
        routeBuilder.putExtraString("coralUid", coralUid);
        routeBuilder.putExtraString("coralUin", coralUin);
        routeBuilder.putBoolean("is_vip_main_page", isVipMainPage);
        routeBuilder.putExtraString("RSS_MEDIA_OPEN_FROM", routeBuilder.routeScope);
        routeBuilder.putInt("rss_media_located_tab", -1);
        // The schema flag is set only when finishAfter is true; otherwise the extra stays absent.
        if (routeBuilder.finishAfter) {
            routeBuilder.putBoolean("RSS_MEDIA_IF_FROM_SCHEMA", true);
        }
        next();
    }
}
