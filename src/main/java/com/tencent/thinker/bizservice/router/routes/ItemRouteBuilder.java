/*
 * Builds an item detail route in one of two ways. In the first, an ItemFetcher loads the item and
 * sets the target later. In the second, an Item already in hand supplies the key through
 * ItemConverter.renderKeyOf for RouteTable. The overrides only narrow return types, so chained
 * calls stay typed as ItemRouteBuilder.
 */
package com.tencent.thinker.bizservice.router.routes;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.framework.base.model.Item;
import com.tencent.thinker.framework.base.model.ItemConverter;

public class ItemRouteBuilder extends RouteBuilder {

    public ItemRouteBuilder(Context context, String requestPath, String key) {
        // This shortcut passes no Uri, secondary key, push uid or trace id; those reach
        // ItemFetcher as nulls among its paths.
        this(context, null, requestPath, key, null, null, null);
    }

    public ItemRouteBuilder(Context context, Uri uri, String requestPath,
                            String key, String secondaryKey, String pushUid, String recom_trace_id) {
        super(context, uri, key);
        // All five strings go to ItemFetcher's varargs constructor without a callback, so fetching
        // uses Router.sFullNewsDetailBuilder.
        addInterceptor(new ItemFetcher(requestPath, key, secondaryKey, pushUid, recom_trace_id));
    }

    public ItemRouteBuilder(Context context, Item item) {
        super(context, null);
        // A null item skips the extra but is still passed to renderKeyOf.
        if (item != null) {
            putExtraParcelable("com.tencent.reading.detail", (Parcelable) item.mOldItem);
        }
        addInterceptor(RouteTable.getInstance()).setPathOverride(ItemConverter.renderKeyOf(item));
    }

    @Override
    public ItemRouteBuilder setCallback(RouteCallback callback) {
        return (ItemRouteBuilder) super.setCallback(callback);
    }

    @Override
    public ItemRouteBuilder setTargetFragment(Fragment fragment) {
        return (ItemRouteBuilder) super.setTargetFragment(fragment);
    }
}
