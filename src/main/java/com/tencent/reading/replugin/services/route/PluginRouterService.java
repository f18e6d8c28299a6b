/*
 * Routes a plugin's navigation request into the host app's router. It first passes the intent's
 * extras through PluginParcel, then builds a route from the intent tagged "Replugin_" plus the
 * host name. A PathInterceptor added to that route replaces its URI with a table lookup of path.
 * It then dispatches the route and reports success or error back as onFound or onMiss, each with
 * the original intent.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qihoo360.loader2.PluginParcel;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.bizservice.router.intercept.RouteFactory;
import com.tencent.thinker.bizservice.router.intercept.RouteRequest;

import java.util.HashMap;
import java.util.Map;

public class PluginRouterService implements IRouterService {

    @Override
    public void navigate(Context context, String host, String path, int action, final Intent intent, final PluginRouterCallback callback) {
        // Extras are handled only when there is an intent that has extras, and this step comes
        // before buildRouteFromIntent reads the same intent.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // handleBundleExtra receives the bundle's class loader and this class's loader
                // along with the intent.
                PluginParcel.handleBundleExtra(bundle.getClassLoader(), this.getClass().getClassLoader(), intent);
            }
        }

        // The path argument goes to the interceptor, which maps it to a URI when the route is
        // dispatched.
        RouteBuilder request = RouteFactory.buildRouteFromIntent(AppGlobals.getApplication(), intent, "Replugin_" + host)
                .addInterceptorFirst(new PathInterceptor(path));
        request.setCallback(new RouteCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onFound(intent);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onMiss(intent);
                }
            }
        }).dispatch();
    }

    @Override
    public String invoke(String action, HashMap<String, String> params, final IRuntimeService.IRuntimeResponse response) {
        return null;
    }

    @Override
    public boolean stringOnly() {
        return false;
    }


    /**
     * A lookup table from plugin path names to host route URIs; its single entry maps
     * back_main_activity to /home.
     */
    private static final class PathMap {
        private static final Map<String, String> paths = new HashMap<>();

        static {
            paths.put("back_main_activity", "/home");
        }
    }

    private static final class PathInterceptor extends AbstractInterceptor {

        /**
         * Holds the path value passed in from navigate, which is used as the PathMap key.
         */
        String pluginName;

        PathInterceptor(String pluginName) {
            this.pluginName = pluginName;
        }

        @Override
        protected void onIntercept(RouteRequest request) {
            if (request instanceof RouteBuilder) {
                RouteBuilder builder = (RouteBuilder) request;
                try {
                    // A path with no entry gives null, Uri.parse then throws, and the empty catch
                    // leaves the route's URI as it was built from the intent.
                    builder.setUri(Uri.parse(PathMap.paths.get(pluginName)));
                } catch (Exception e) {
                }
            }
            // next() runs in every case, including non-RouteBuilder requests and failed lookups,
            // so the chain continues.
            next();
        }
    }
}
