/*
 * Turns a redirect for news items of type "100" into a detail route: handle checks the pair with
 * canHandle, packs a minimal Item and the source label into extras, rewrites the request URI and
 * passes control to the next interceptor.
 */
package com.tencent.thinker.bizmodule.redirect;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;
import com.tencent.thinker.framework.base.model.ItemConverter;

public class ArticleRedirect implements RedirectHandler {

    @Override
    public boolean canHandle(String newsId, String type) {
        // Both conditions are needed; for example id "123" with type "push" is refused, and handle
        // then returns false without touching the request.
        return !TextUtils.isEmpty(newsId) && TextUtils.equals(type, "100");
    }

    @Override
    public boolean handle(AbstractInterceptor.IntentInterceptor interceptor, RouteBuilder request, String newsId, String type) {
        if (!canHandle(newsId, type)) {
            return false;
        }
        // The source label comes from the URI's from parameter; when it is absent or empty, the
        // request's open mode is used instead.
        String from = request.getUri().getQueryParameter("from");
        if (TextUtils.isEmpty(from)) {
            from = request.getOpenMode();
        }
        Item item = new Item();
        item.setId(newsId);
        item.setArticletype(type);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("scheme_from", from);

        // The URI is replaced by the item's render key. The news id is stored
        // under the detail.id key.
        request.setUri(ItemConverter.renderKey(item))
                .putExtras(bundle)
                .putExtraString("news_id", newsId)
                .putExtraString("com.tencent.reading.detail.id", newsId);
        // The chain continues only after the URI and extras are set, and true is returned once it
        // has been advanced.
        interceptor.next();
        return true;
    }

}
