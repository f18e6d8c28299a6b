/*
 * Web handler that writes the parsed web fields into route extras: target url, return targets,
 * back-to-main and title bar flags, then continues the chain.
 */
package com.tencent.thinker.bizmodule.news.web;

import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

public class WebUrlIntentHandler extends BaseWebIntentHandler {

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        super.handleIntent(routeBuilder);
        // Url is written and reported only when one was parsed and the arguments hold no non-empty
        // url yet.
        if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(routeBuilder.getArguments().getString("com.tencent.reading.url"))) {
            routeBuilder.putExtraString("com.tencent.reading.url", url);
            PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
            prop.put("url", url);
            BossReporter.trackCustomEventWithProps(routeBuilder.getContext(), "boss_scheme_activity_url", prop);
        }

        // An explicit argument overrides uri hide_title: hide_title=true with is_hide_title_bar
        // false yields false.
        if (routeBuilder.getArguments().containsKey("is_hide_title_bar")) {
            hideTitleBar = routeBuilder.getArguments().getBoolean("is_hide_title_bar");
        }

        // back_to_main is true exactly when return_tab was non-empty.
        routeBuilder.putExtraString("return_url", returnUrl2)
                    .putExtraString("return_chlid", returnChlid)
                    .putExtraBoolean("com.tencent.reading.webbrowser.back_to_main", !TextUtils.isEmpty(returnTab))
                    .putExtraBoolean("is_hide_title_bar", hideTitleBar);

        //处理完后续的handler
        next();
    }
}
