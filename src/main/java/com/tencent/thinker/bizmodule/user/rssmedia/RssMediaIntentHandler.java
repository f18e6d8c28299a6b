/*
 * Builds an RssCatListItem from the route URI's query parameters and puts it, with its opening
 * options, into the route's extras, then continues the interceptor chain. A missing URI or an item
 * with no real media id ends the route with error 400 and stops the chain, so later interceptors
 * never see it.
 */
package com.tencent.thinker.bizmodule.user.rssmedia;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor.IntentInterceptor;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * rss媒体详情页跳转拦截器
 */

public class RssMediaIntentHandler extends IntentInterceptor {
    @Override
    public void handleIntent(RouteBuilder builder) {
        final Uri uri = builder.getUri();
        if (uri == null) {
            end(400, ICallback.sErrorMsg.get(400));
            return;
        }
        String chlid = uri.getQueryParameter("chlid");
        String name = uri.getQueryParameter("name");
        String uin = uri.getQueryParameter("uin");
        String om_chlid = uri.getQueryParameter("omchlid");
        String open_id = uri.getQueryParameter("openid");
        String sync = uri.getQueryParameter("sync");
        String type = uri.getQueryParameter("chlidType");
        RssCatListItem mediaItem = new RssCatListItem();
        mediaItem.setChlid(chlid);
        mediaItem.setChlname(name);
        mediaItem.setUin(uin);
        mediaItem.setEmpty(true);
        mediaItem.setOpenid(open_id);
        mediaItem.setOm_chlid(om_chlid);
        // chlidType is parsed only when present, and a non-numeric value is ignored instead of
        // failing the route.
        if (type != null) {
            try {
                mediaItem.chlidType = Integer.parseInt(type);
            } catch (Exception e) {
                // malformed type: keep the default chlidType
            }
        }
        // This check runs after the item is fully filled in, and calling end without next halts
        // routing here.
        if (TextUtils.isEmpty(mediaItem.getRealMediaId())) {
            end(400, ICallback.sErrorMsg.get(400));
            return;
        }
        builder.putParcelable("RSS_MEDIA_ITEM", mediaItem);
        builder.putString("RSS_MEDIA_OPEN_FROM", builder.routeScope);
        builder.putInt("rss_media_located_tab", -1);
        if (!TextUtils.isEmpty(sync)) {
            builder.putString("RSS_MEDIA_IF_SYNC", sync);
        }
        // When finishAfter is set, the raw URI is also passed along and the target is marked as
        // opened from a scheme.
        if (builder.finishAfter) {
            builder.putBoolean("RSS_MEDIA_IF_FROM_SCHEMA", true);
            builder.putParcelable("scheme_param", uri);
        }
        // 是否禁用滑动
        boolean disableSlide = uri.getBooleanQueryParameter("disableSlide", false);
        // Yields false when disableSlide is absent.
        builder.putBoolean("params_disable_sliding", disableSlide);

        next();
    }
}
