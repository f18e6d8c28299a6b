/*
 * Takes over a redirect when the news id is non-empty and the article type equals "100".
 * RedirectChain passes that type as the fourth argument, named itemJson here. It builds a minimal
 * Item from both values and stores it with the resolved scope in the extras. It then routes to the
 * render key derived from that Item and continues the interceptor chain.
 */
package com.tencent.thinker.bizmodule.redirect;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.model.ItemConverter;

public class ItemRedirectHandler implements RedirectInterceptor {
    @Override
    public boolean handle(final BaseInterceptor.IntentInterceptor intentInterceptor, RouteBuilder builder, String newsId, String itemJson) {
        if (!canHandle(newsId, itemJson)) {
            return false;
        }
        // The "from" query parameter wins; the builder's route scope is only a fallback when it is
        // empty.
        String scope = builder.getUri().getQueryParameter("from");
        if (TextUtils.isEmpty(scope)) {
            scope = builder.routeScope;
        }
        Item item = new Item();
        item.setId(newsId);
        item.setArticletype(itemJson);
        Bundle extras = new Bundle();
        extras.putParcelable("com.tencent.reading.detail", item);
        extras.putString("scheme_from", scope);
        builder.setHostPath(ItemConverter.getOldRenderKey(item)).putAllExtras(extras)
                .putString("news_id", newsId).putString("com.tencent.reading.detail.id", newsId);
        intentInterceptor.next();
        return true;
    }

    @Override
    public boolean canHandle(String newsId, String itemJson) {
        return !TextUtils.isEmpty(newsId) && TextUtils.equals(itemJson, "100");
    }
}
