/*
 * Web handler making sure the route carries an article Item under "com.tencent.reading.detail",
 * built from url and title when none was passed.
 */
package com.tencent.thinker.bizmodule.news.web;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

public class ArticleItemIntentHandler extends BaseWebIntentHandler {

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        super.handleIntent(routeBuilder);
        // A detail already supplied is kept; url is set by super.handleIntent above.
        if (routeBuilder.getArguments().getParcelable("com.tencent.reading.detail") == null) {
            Uri uri = routeBuilder.getUri();
            String title = UriParamUtils.getIntentParam(mOriginIntent, "title");
            // Intent title wins; the uri query is used only when it is null or empty.
            if (TextUtils.isEmpty(title)) {
                title = UriParamUtils.getUriParam(uri, "title");
            }

            Item item = new Item();
            item.setUrl(url);
            item.setTitle(title);
            item.setArticletype("605");
            routeBuilder.putExtraParcelable("com.tencent.reading.detail", item);
        }

        next();
    }
}
