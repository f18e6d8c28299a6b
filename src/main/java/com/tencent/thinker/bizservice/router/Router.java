/*
 * Turns a string, Uri or Item into a RouteBuilder through RouteDispatcher, or a feed type and cp
 * name into an ItemRouteRequest, for callers to configure further. String overloads turn a null or
 * empty string into Uri.EMPTY and parse any other string. Fragment overloads take the fragment's
 * context, or the application when it has none, and then set the fragment as the target. Callback
 * overloads build the same route and chain setCallback onto it. init emits the "Router.Init"
 * event, and ClassPreloader subclasses answer it by loading classes by name.
 */
package com.tencent.thinker.bizservice.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.base.Interceptor;
import com.tencent.thinker.bizservice.router.base.RouteDispatcher;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.detail.ItemRouteRequest;
import com.tencent.thinker.framework.base.model.Item;

public class Router {

    /**
     * 创建新路由请求，使用指定feed数据初始化，便于设置对应参数
     */
    public static ItemRouteRequest createRequest(Context context, String feedType, String cpName) {
        return RouteDispatcher.newFeedRequest(context, feedType, cpName);
    }

    /**
     * 创建新路由请求，使用指定feed数据初始化，便于设置对应参数
     */
    public static ItemRouteRequest createRequest(Fragment fragment, String feedType, String cpName) {
        // getContext() is null while the fragment is not attached, so the application context
        // stands in and the request can still be built.
        return RouteDispatcher.newFeedRequest(fragment.getContext() == null ? AppGlobals.getApplication() : fragment.getContext(),
                feedType, cpName).setTargetFragment(fragment);
    }

    /**
     * Public static slots that any code can read or replace; Router's own methods neither set nor
     * read them.
     */
    public static AsyncLoader<?> pendingLoader;

    public static AsyncLoader<FullNewsDetail> detailLoader;

    public static Interceptor defaultRouter;

    /**
     * 根据指定参数，构造string uri
     */
    public static RouteBuilder route(Context context, String uriStr) {
        Uri uri;
        // isEmpty is true for both null and "", so the dispatcher gets Uri.EMPTY rather than a
        // null or unparsed value.
        if (TextUtils.isEmpty(uriStr)) {
            uri = Uri.EMPTY;
        } else {
            uri = Uri.parse(uriStr);
        }
        return route(context, uri);
    }

    public static RouteBuilder route(Fragment fragment, String uriStr) {
        Uri uri;
        // Same empty check as the Context overload, so the Fragment path gets the same handling of
        // null input.
        if (TextUtils.isEmpty(uriStr)) {
            uri = Uri.EMPTY;
        } else {
            uri = Uri.parse(uriStr);
        }
        return route(fragment, uri);
    }

    public static RouteBuilder route(Context context, String uriStr, ICallback callback) {
        return route(context, uriStr).setCallback(callback);
    }

    /**
     * 根据指定参数，构造uri
     */
    public static RouteBuilder route(Context context, Uri uri) {
        return RouteDispatcher.dispatch(context, uri);
    }


    /**
     * 根据指定参数，构造uri
     */
    public static RouteBuilder route(Fragment fragment, Uri uri) {
        // The context fallback happens before dispatch, and the target fragment is set on the
        // builder that dispatch returns.
        return route(fragment.getContext() == null ? AppGlobals.getApplication() : fragment.getContext(), uri)
                .setTargetFragment(fragment);
    }

    public static RouteBuilder route(Context context, Uri uri, ICallback callback) {
        return route(context, uri).setCallback(callback);
    }

    /**
     * Adds nothing but the callback; the builder passed in is the one returned.
     */
    public static RouteBuilder route(RouteBuilder uri, ICallback callback) {
        return uri.setCallback(callback);
    }

    public static RouteBuilder route(Context context, Item item) {
        return RouteDispatcher.dispatch(context, item);
    }

    public static RouteBuilder route(Fragment fragment, Item item) {
        // Same fallback to the application context as the other Fragment overloads, here for an
        // Item.
        return RouteDispatcher.dispatch(fragment.getContext() == null ? AppGlobals.getApplication() : fragment.getContext(), item)
                .setTargetFragment(fragment);
    }

    public static RouteBuilder route(Context context, Item item, ICallback callback) {
        return route(context, item).setCallback(callback);
    }

    /**
     * The same as route, under the names that callers build a route by.
     */
    public static RouteBuilder build(Context context, String uriStr) {
        return route(context, uriStr);
    }

    public static RouteBuilder build(Context context, Uri uri) {
        return route(context, uri);
    }

    public static RouteBuilder build(Context context, Item item) {
        return route(context, item);
    }

    /**
     * An article known only by its id (a rose live page's news link), routed as an item of that
     * id; source names the page that opened it.
     */
    public static RouteBuilder buildNewsDetail(Context context, String newsId, String source) {
        Item item = new Item();
        // Only mId is set; every other Item field keeps its default, so dispatch has just the id
        // to work with.
        item.mId = newsId;
        return route(context, item).withSource(source);
    }

    public static RouteBuilder routeWithCallback(Context context, Uri uri, ICallback callback) {
        return route(context, uri, callback);
    }

    public static ItemRouteRequest routeComponent(Context context, String feedType, String cpName) {
        return createRequest(context, feedType, cpName);
    }

    public static RouteBuilder routeItem(Context context, Item item) {
        return route(context, item);
    }

    public static RouteBuilder routeUrl(Context context, String uriStr) {
        return route(context, uriStr);
    }

    public static abstract class ClassPreloader {

        /**
         * Called by name from a module manifest on "Router.Init".
         */
        public abstract void init(EventMessage message);

        protected void preload(String className) {
            try {
                // Class.forName also initializes the class, which runs its static blocks; that is
                // what makes a class's registrations happen.
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                // 类不存在时忽略
            }
        }

    }

    /**
     * {@link ClassPreloader} under the name that the modules' initializers use: initClass loads a
     * module's Init class, whose static block registers the module's routes.
     */
    public static abstract class ComponentInitializer extends ClassPreloader {

        protected void initClass(String className) {
            preload(className);
        }
    }

    public static void init() {
        // Nothing is routed here; this only signals every initializer listening for "Router.Init"
        // through the default emitter.
        EventEmiter.getDefault().obtain("Router.Init").emit();
    }
}
