/*
 * Copies the parsed web parameters into the route's extras for a scheme-launched web page. It
 * reports the URL with a tracking event when it is the one to set it, reads an optional
 * disableSlide flag, and then continues the chain with next().
 */
package com.tencent.thinker.bizmodule.news.web;

import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

public class SchemeHandler extends BaseWebHandler {

    @Override
    public void handleIntent(RouteBuilder intentWrapper) {
        super.handleIntent(intentWrapper);

        if (!TextUtils.isEmpty(url)) {
            // A URL already present in the extras is kept as is, so the tracking event fires only
            // when this handler supplies the URL.
            if (TextUtils.isEmpty(intentWrapper.extras.getString("com.tencent.reading.url"))) {

                intentWrapper.putString("com.tencent.reading.url", url);

                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("url", url);
                BossReporter.trackEventWithProperties(intentWrapper.context, "boss_scheme_activity_url", properties);
            }
        }

        // An explicit is_hide_title_bar extra overrides the hide_title query value that the base
        // handler read.
        if (intentWrapper.extras.containsKey("is_hide_title_bar")) {
            hideTitleBar = intentWrapper.extras.getBoolean("is_hide_title_bar");
        }

        // back_to_main is true whenever return_tab has any non-empty value; the tab name itself is
        // not forwarded.
        intentWrapper
                .putString("return_url", returnUrl2)
                .putString("return_chlid", returnChlid)
                .putBoolean("com.tencent.reading.webbrowser.back_to_main", !TextUtils.isEmpty(returnTab))
                .putBoolean("is_hide_title_bar", hideTitleBar);

        //其他参数
        String disableSliding = parse(mOriginIntent, intentWrapper.extras, intentWrapper.getUri(), "disableSlide");
        // Boolean.valueOf turns "true" in any letter case into true and every other non-empty
        // string into false. The extra is written only when disableSlide was found.
        if (!TextUtils.isEmpty(disableSliding)) {
            intentWrapper.putBoolean("params_disable_sliding", Boolean.valueOf(disableSliding));
        }

        next();
    }
}
