/*
 * Interceptor that builds a media item from the route URI's query parameters and attaches it to
 * the route before continuing. A missing URI, or an item whose getRealMediaId is empty, ends the
 * route with code 400 and its stored message. Otherwise the item, open mode, tab and optional sync
 * extras are added and next() passes control on.
 */
package com.tencent.thinker.bizmodule.user.rss;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;

public class RssMediaIntentHandler extends AbstractInterceptor.IntentInterceptor {
    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        Uri uriData = routeBuilder.getUri();
        // Without a URI nothing can be read; the return keeps next() from also running after
        // end().
        if (uriData == null) {
            end(400, RouteCallback.sErrorMsg.get(400));
            return;
        }
        String id = uriData.getQueryParameter("chlid");
        String name = uriData.getQueryParameter("name");
        String uin = uriData.getQueryParameter("uin");
        String chlId = uriData.getQueryParameter("omchlid");
        String openid = uriData.getQueryParameter("openid");
        String isSync = uriData.getQueryParameter("sync");
        String chlidType = uriData.getQueryParameter("chlidType");
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.setChlid(id);
        rssCatListItem.setChlname(name);
        rssCatListItem.setUin(uin);
        rssCatListItem.setEmpty(true);
        rssCatListItem.setOpenid(openid);
        rssCatListItem.setOm_chlid(chlId);
        if(chlidType!=null) {
            // A non-numeric chlidType, such as "abc", is ignored and the field keeps its prior
            // value.
            try {
                rssCatListItem.chlidType = Integer.parseInt(chlidType);
            } catch (Exception e) {

            }
        }

        // Checked only after all fields are set, since the id comes from the item itself.
        if (TextUtils.isEmpty(rssCatListItem.getRealMediaId())) {
            end(400, RouteCallback.sErrorMsg.get(400));
            return;
        }
        routeBuilder.putExtraParcelable("RSS_MEDIA_ITEM", rssCatListItem);
        routeBuilder.putExtraString("RSS_MEDIA_OPEN_FROM", routeBuilder.getOpenMode());
        routeBuilder.putExtraInt("rss_media_located_tab", -1);
        if(!TextUtils.isEmpty(isSync)){
            routeBuilder.putExtraString("RSS_MEDIA_IF_SYNC", isSync);
        }
        // Only finish-only routes get the schema flag and the raw URI.
        if (routeBuilder.isFinishOnly()) {
            routeBuilder.putExtraBoolean("RSS_MEDIA_IF_FROM_SCHEMA", true);
            routeBuilder.putExtraParcelable("scheme_param", uriData);
        }
        next();
    }
}
