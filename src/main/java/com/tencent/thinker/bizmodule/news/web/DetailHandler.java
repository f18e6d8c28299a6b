/*
 * Makes sure a detail route carries an Item before passing control on with next(). If the caller
 * did not supply one under the detail key, it builds one from the base handler's url and a title.
 */
package com.tencent.thinker.bizmodule.news.web;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

public class DetailHandler extends BaseWebHandler {

    @Override
    public void handleIntent(RouteBuilder intentWrapper) {
        super.handleIntent(intentWrapper);

        // An Item the caller already put in the extras is left untouched, and no title lookup
        // happens.
        if (intentWrapper.extras.getParcelable("com.tencent.reading.detail") == null) {
            Uri data = intentWrapper.getUri();

            // The title follows the same rule as url: the intent value first, then the URI query
            // parameter when that is empty.
            String title = UriParamUtils.getIntentParam(mOriginIntent, "title");
            if (TextUtils.isEmpty(title)) {
                title = UriParamUtils.getUriParam(data, "title");
            }

            Item article = new Item();
            article.setUrl(url);
            article.setTitle(title);
            article.setArticletype("605");

            intentWrapper.putParcelable("com.tencent.reading.detail", article);
        }

        next();
    }
}
