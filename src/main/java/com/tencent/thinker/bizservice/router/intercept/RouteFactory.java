/*
 * Builds RouteBuilder requests from a Uri, an Intent or a feed Item. Intent and Uri inputs are
 * reduced to one Uri, and a qnreading-scheme Uri is rewritten to a thinker Uri through
 * RouteMapping. One interceptor is attached, looked up in InterceptorRegistry by path, then mapped
 * host, then scheme, with a pass-through fallback. An item with a parsable scheme takes the Uri
 * route; any other item gets an ItemRouteBuilder.
 */
package com.tencent.thinker.bizservice.router.intercept;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.builder.InterceptorRegistry;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.components.routes.RouteMapping;
import com.tencent.thinker.bizservice.router.routes.ItemRouteBuilder;
import com.tencent.thinker.bizservice.router.uri.UriUtils;
import com.tencent.thinker.framework.base.model.Item;

public class RouteFactory {

    // lookup order: 1 = full path, 2 = mapped host, 3 = scheme
    private final static int[] LOOKUP_ORDER = new int[] {1, 2, 3};

    public static RouteBuilder buildRoute(Context context, Uri uri) {
        return buildRouteWithIntent(context, uri, null, null);
    }

    public static RouteBuilder buildRouteFromIntent(Context context, Intent intent, String fromHostId) {
        final String action = UriParamUtils.getIntentAction(intent);
        final Uri uri = TextUtils.isEmpty(action)
                ? intent.getData() != null
                ? intent.getData()
                : Uri.EMPTY
                : Uri.parse(String.format("%s://%s/%s", "thinker", "ui",
                UriUtils.normalizePath(RouteMapping.getRoute(action))));
        return buildRouteWithIntent(context, uri, intent, fromHostId);
    }

    private static RouteBuilder buildRouteWithIntent(
            Context context, Uri uri, Intent intent, String fromHostId) {
        Uri transferredUri = uri;
        // Only a non-empty scheme containing qnreading is rewritten; any other Uri passes through
        // unchanged.
        if (!TextUtils.isEmpty(transferredUri.getScheme())
                && uri.getScheme().contains("qnreading")) {
            transferredUri = UriUtils.toThinkerUri(
                    transferredUri,
                    RouteMapping.getRoute(transferredUri.getHost()),
                    true);
        }
        return new RouteBuilder(context, transferredUri, fromHostId)
                .setIntent(intent)
                .addInterceptor(resolveInterceptor(transferredUri));
    }

    private static Interceptor resolveInterceptor(Uri uri) {
        Interceptor interceptor = null;
        String token = null;
        int idx = 0;
        // idx is pre-incremented, so the first pass takes case 1, and the loop stops at the first
        // token that has a registered interceptor. Example: path /a is unregistered and the host
        // maps to b, which is registered, so the loop stops at idx 2 and returns b's interceptor.
        while (interceptor == null && idx < LOOKUP_ORDER.length) {
            switch (++idx) {
                case 1:
                    token = uri.getPath();
                    break;
                case 2:
                    token = RouteMapping.getRoute(uri.getHost());
                    break;
                case 3:
                    token = uri.getScheme();
                    break;
            }
            interceptor = InterceptorRegistry.getRoute(token);
        }
        if (interceptor == null) {
            // Fallback that only calls next, so an unmatched Uri still lets the chain complete.
            interceptor = new AbstractInterceptor.PassThroughInterceptor();
        }
        return interceptor;
    }

    public static RouteBuilder buildRouteFromItem(Context context, Item item) {
        Uri uri = null;
        String itemScheme = item.mOldItem != null ? item.mOldItem.scheme : null;
        // An item whose old item has a scheme is routed like a Uri and sealed; a missing scheme or
        // a parse exception falls back to ItemRouteBuilder.
        if (!TextUtils.isEmpty(itemScheme)) {
            try {
                uri = Uri.parse(itemScheme);
            } catch (Exception ignore) {
            }
            if (uri != null) {
                return RouteFactory.buildRoute(context, uri).setSealed(true);
            }
        }
        return new ItemRouteBuilder(context, item);
    }

    public static ItemRouteBuilder buildComponent(Context context, String using, String resName) {
        return new ItemRouteBuilder(context, using, resName);
    }
}
