package com.tencent.thinker.bizservice.router.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.aliases.AliasTable;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.components.action.RouteRegistry;
import com.tencent.thinker.bizservice.router.detail.ItemRouteRequest;
import com.tencent.thinker.bizservice.router.uri.RouteUrlUtils;
import com.tencent.thinker.framework.base.model.Item;

public class RouteDispatcher {

    /**
     * Lookup order for findInterceptor: 1 is path, 2 is resolved host alias, 3 is scheme.
     */
    private static final int[] STEPS = new int[]{1, 2, 3};

    public static ItemRouteRequest newFeedRequest(Context context, String url, String cachedStaticItem) {
        return new ItemRouteRequest(context, url, cachedStaticItem);
    }

    /**
     * 依次按 path、host 别名、scheme 查找拦截器，找不到时直接放行
     */
    private static Interceptor findInterceptor(Uri uri) {
        Interceptor interceptor = null;
        int index = 0;
        String key = null;

        // Stops at the first hit. For example, if the path is unregistered but the host alias is
        // registered, step 2's interceptor is used and the scheme is never tried.
        while (interceptor == null && index < STEPS.length) {
            switch (STEPS[index++]) {
                case 1:
                    key = uri.getPath();
                    break;
                case 2:
                    key = AliasTable.resolve(uri.getHost());
                    break;
                case 3:
                    key = uri.getScheme();
                    break;
                default:
                    break;
            }
            interceptor = RouteRegistry.find(key);
        }

        // The pass-through fallback ensures every dispatched builder has an interceptor that moves
        // the chain on.
        return interceptor != null ? interceptor : new BaseInterceptor.PassThroughInterceptor();
    }

    /**
     * 根据 uri 构建路由请求
     *
     * @param source 来源 Context
     * @param uri    路由地址
     * @return 路由请求的包装结构
     */
    public static RouteBuilder dispatch(Context source, Uri uri) {
        return dispatchInternal(source, uri, null, null);
    }

    /**
     * 根据 Intent 构建路由请求
     */
    public static RouteBuilder dispatch(Context source, Intent intent, String logParam) {
        String action = UriParamUtils.getIntentAction(intent);
        Uri uri;
        if (!TextUtils.isEmpty(action)) {
            String from = AliasTable.resolve(action);
            uri = Uri.parse(String.format("%s://%s/%s", "thinker", "ui",
                    RouteUrlUtils.normalizePath(from)));
        } else {
            // When there is no action, intent is dereferenced here, so it must be non-null. With
            // no data either, Uri.EMPTY is used.
            uri = intent.getData() != null ? intent.getData() : Uri.EMPTY;
        }

        return dispatchInternal(source, uri, intent, logParam);
    }

    private static RouteBuilder dispatchInternal(Context source, Uri uri, Intent intent, String logParam) {
        String scheme = uri.getScheme();
        // The match is a substring test, so any scheme containing "qnreading" is normalized.
        if (!TextUtils.isEmpty(scheme) && scheme.contains("qnreading")) {
            uri = RouteUrlUtils.normalizeRouteUri(uri, AliasTable.resolve(uri.getHost()), true);
        }

        // The normalized uri drives both the builder and the interceptor lookup.
        return new RouteBuilder(source, uri, logParam)
                .setIntent(intent)
                .addInterceptor(findInterceptor(uri));
    }

    public static RouteBuilder dispatch(Context context, Item item) {
        String scheme = null;
        if (item.mOldItem != null) {
            scheme = item.mOldItem.scheme;
        }

        if (!TextUtils.isEmpty(scheme)) {
            Uri uri = null;
            // A parse failure is ignored and leads to the ItemRouteRequest fallback below.
            try {
                uri = Uri.parse(scheme);
            } catch (Exception ignored) {
            }

            if (uri != null) {
                // Builders created from an item's scheme are marked silent.
                return dispatch(context, uri).setSilent(true);
            }
        }

        return new ItemRouteRequest(context, item);
    }
}
