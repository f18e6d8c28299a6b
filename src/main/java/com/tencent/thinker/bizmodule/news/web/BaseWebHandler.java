/*
 * Reads the routing parameters shared by the web handlers in this package. After the parent
 * handler runs, it fills protected fields with the target URL, the return URL, tab and channel,
 * and the title-bar flag. Subclasses read these fields after calling super.handleIntent.
 */
package com.tencent.thinker.bizmodule.news.web;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.intent.IntentHandler;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

public class BaseWebHandler extends IntentHandler {
    protected String url;
    protected String returnUrl2;
    protected String returnTab;
    protected String returnChlid;
    protected boolean hideTitleBar;

    @Override
    public void handleIntent(RouteBuilder intentWrapper) {
        super.handleIntent(intentWrapper);

        Uri data = intentWrapper.getUri();

        // The url from the original intent wins. The route URI's url query parameter is used only
        // when the intent value is null or empty.
        url = UriParamUtils.getIntentParam(mOriginIntent, "url");
        if (TextUtils.isEmpty(url)) {
            url = UriParamUtils.getUriParam(data, "url");
        }
        returnTab = UriParamUtils.getUriParam(data, "return_tab");
        returnUrl2 = UriParamUtils.getUriParam(data, "return_url");
        returnChlid = UriParamUtils.getUriParam(data, "return_chlid");
        hideTitleBar = UriParamUtils.getUriBooleanParam(data, "hide_title", false);
    }
}
