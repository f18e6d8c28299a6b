/*
 * Turns an article id into a detail-page route: canHandle accepts a non-empty id whose type is
 * listed in validArticleTypes, and handle rewrites the RouteBuilder and then passes control on
 * through the interceptor.
 */
package com.tencent.thinker.bizmodule.redirect;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.HashSet;

public class ArticleRedirectHandler implements RedirectHandler {

    /**
     * The constructor adds only "0", so ("123", "0") is accepted while ("123", "1") or ("", "0")
     * is not.
     */
    private HashSet<String> validArticleTypes = new HashSet<>();

    public ArticleRedirectHandler() {
        validArticleTypes.add("0");
    }

    @Override
    public boolean canHandle(String id, String type) {
        return !TextUtils.isEmpty(id) && validArticleTypes.contains(type);
    }

    @Override
    public boolean handle(AbstractInterceptor.IntentInterceptor interceptor, RouteBuilder builder, String id, String type) {
        if (!canHandle(id, type)) {
            return false;
        }
        // A bare Item holding just the type and id is all ItemConverter.renderKey gets to compute
        // the path override.
        Item item = new Item();
        item.setArticletype(type);
        item.setId(id);
        builder.setPathOverride(ItemConverter.renderKey(item))
                .putExtraString("news_id", id)
                .putExtraString("com.tencent.reading.detail.id", id)
                .putExtraBoolean("waiting_data", true);
        // next() runs only after the builder is filled, so later interceptors see the new path and
        // extras.
        interceptor.next();
        return true;
    }
}
