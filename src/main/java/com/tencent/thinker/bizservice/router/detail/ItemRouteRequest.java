package com.tencent.thinker.bizservice.router.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.model.Item;
import com.tencent.thinker.framework.base.model.ItemConverter;

public class ItemRouteRequest extends RouteBuilder {
    public ItemRouteRequest(Context context, Uri uri, String itemType, String auth, String articleId, String url, String channelId) {
        super(context, uri, auth);
        // ItemFetcher receives all five identifiers. Any of them may be null, as the shorter
        // constructor shows.
        addInterceptor(new ItemFetcher(itemType, auth, articleId, url, channelId));
    }

    public ItemRouteRequest(Context context, String itemType, String auth) {
        // Here uri, articleId, url and channelId are all null, so only itemType and auth reach
        // ItemFetcher.
        this(context, null, itemType, auth, null, null, null);
    }

    public ItemRouteRequest(Context context, Item item) {
        super(context, null);
        if (item != null) {
            // mOldItem must implement Parcelable, or this cast throws ClassCastException.
            putParcelable("com.tencent.reading.detail", (Parcelable) item.mOldItem);
            // The detail table is keyed by the item's render key (its article type, or the render
            // type for a script page), as the routes2 twin ItemRouteBuilder matches it.
            if (item.mOldItem != null) {
                setHostPath(ItemConverter.renderKeyOf(item));
            }
        }
        // This constructor routes through the detail registry, not an ItemFetcher.
        setRouter(RouteRegistry.getInstance());
        // This runs even when item is null.
        setItem(item);
    }

    @Override
    public ItemRouteRequest setTargetFragment(Fragment fragment) {
        // The cast succeeds only while the superclass returns this instance.
        return (ItemRouteRequest) super.setTargetFragment(fragment);
    }

    @Override
    public ItemRouteRequest setCallback(ICallback callback) {
        return (ItemRouteRequest) super.setCallback(callback);
    }
}
