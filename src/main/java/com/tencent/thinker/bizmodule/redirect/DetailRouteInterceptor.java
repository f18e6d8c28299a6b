package com.tencent.thinker.bizmodule.redirect;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.HashSet;

/**
 * Redirects an article id of a plain detail type ("0") straight to its detail page, which then
 * waits for its data. RedirectChain asks it before ItemRedirectHandler; it is this router
 * generation's copy of ArticleRedirectHandler.
 */
public class DetailRouteInterceptor implements RedirectInterceptor {

    private HashSet<String> articleTypes = new HashSet<>();

    public DetailRouteInterceptor() {
        articleTypes.add("0");
    }

    @Override
    public boolean handle(BaseInterceptor.IntentInterceptor intentInterceptor, RouteBuilder builder, String newsId, String articleType) {
        if (!canHandle(newsId, articleType)) {
            return false;
        }
        Item item = new Item();
        item.setArticletype(articleType);
        item.setId(newsId);
        builder.setHostPath(ItemConverter.renderKey(item))
                .putString("news_id", newsId)
                .putString("com.tencent.reading.detail.id", newsId)
                .putBoolean("waiting_data", true);
        intentInterceptor.next();
        return true;
    }

    @Override
    public boolean canHandle(String newsId, String articleType) {
        return !TextUtils.isEmpty(newsId) && articleTypes.contains(articleType);
    }
}
