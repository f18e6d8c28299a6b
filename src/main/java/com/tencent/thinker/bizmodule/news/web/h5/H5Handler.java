/*
 * Handles H5 routes. When the URI has a non-empty h5_url, it attaches a detail Item for that URL
 * and stores the route scope under from_key. The chain continues in either case.
 */
package com.tencent.thinker.bizmodule.news.web.h5;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizmodule.news.web.BaseWebHandler;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

public class H5Handler extends BaseWebHandler {

    @Override
    public void handleIntent(RouteBuilder intentWrapper) {
        super.handleIntent(intentWrapper);

        // This local url shadows the base field, so the item uses h5_url rather than the url
        // parameter.
        String url = UriParamUtils.getUriParam(intentWrapper.getUri(), "h5_url");
        if (!TextUtils.isEmpty(url)) {
            Item item = new Item();
            item.url = url;
            item.articletype = "602";
            intentWrapper.putParcelable("com.tencent.reading.detail", item);
            intentWrapper.putString("from_key", intentWrapper.routeScope);
        }

        next();
    }
}
