/*
 * Wraps a route URI's h5_url parameter in a detail Item before passing the route on.
 */
package com.tencent.thinker.bizmodule.news.web.h5url;

import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizmodule.news.web.BaseWebIntentHandler;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

/**
 * @detail: 把 h5_url 参数包装成详情页的 Item
 */
public class H5UrlHandler extends BaseWebIntentHandler {


    @Override
    public void handleIntent(RouteBuilder builder) {
        super.handleIntent(builder);
        String h5Url = UriParamUtils.getUriParam(builder.getUri(), "h5_url");
        // If h5_url is missing or empty, no extras are added, but next() still runs, so the route
        // continues unchanged.
        if (!TextUtils.isEmpty(h5Url)) {
            Item item = new Item();
            item.url = h5Url;
            item.articletype = "602";
            builder.putExtraParcelable("com.tencent.reading.detail", (Parcelable) item);
            // from_key stores the builder's open mode next to the item.
            builder.putExtraString("from_key", builder.getOpenMode());
        }
        next();
    }
}
