/*
 * Base handler of the web chain: after the inherited processing it parses the route's url, return
 * targets and title bar flag into protected fields, overwritten on each call, that subclasses read
 * after calling super.handleIntent.
 */
package com.tencent.thinker.bizmodule.news.web;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.impl.NewsIntentHandler;

/**
 * <p>
 *     web链条的基础handler
 * <p/>
 */
public class BaseWebIntentHandler extends NewsIntentHandler {

    protected String url;
    protected String returnTab;
    protected String returnUrl2;
    protected String returnChlid;
    protected boolean hideTitleBar;

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        super.handleIntent(routeBuilder);
        Uri uri = routeBuilder.getUri();
        // Intent url wins over the uri query.
        url = UriParamUtils.getIntentParam(mOriginIntent, "url");
        if (TextUtils.isEmpty(url)) {
            url = UriParamUtils.getUriParam(uri, "url");
        }
        // Return targets and hide_title come only from the uri; hide_title defaults to false.
        returnTab = UriParamUtils.getUriParam(uri, "return_tab");
        returnUrl2 = UriParamUtils.getUriParam(uri, "return_url");
        returnChlid = UriParamUtils.getUriParam(uri, "return_chlid");
        hideTitleBar = UriParamUtils.getUriBooleanParam(uri, "hide_title", false);
    }
}
