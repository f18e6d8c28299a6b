/*
 * Adapts the plugin-facing INetworkRequest calls onto OkHttpRequest objects, and hands requests
 * around as plain Object handles. get or post creates an OkHttpRequest.Builder with cache and
 * logging off and main-thread callbacks on. The setter methods then change that same builder, and
 * execute builds and runs it. The built OkHttpRequest that execute returns is the handle that
 * cancel accepts. Each method checks the handle's type first, so a null handle or one of another
 * type makes the call do nothing, or return null.
 */
package com.tencent.reading.replugin.services.network;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.network.INetworkRequest;
import com.tencent.renews.network.http.request.OkHttpRequest;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class NetworkRequestService implements INetworkRequest {

    @Override
    public void setUrl(Object request, String url) {
        OkHttpRequest.Builder original = asRequest(request);
        if (original != null) {
            original.setUrl(url);
        }
    }

    @Override
    public void addParams(Object request, HashMap<String, String> params) {
        OkHttpRequest.Builder original = asRequest(request);
        if (original != null) {
            // The map goes through setHeaders, while setHeader below uses setExtraHeaders, so the
            // two maps reach the builder through different setters.
            original.setHeaders(params);
        }
    }

    @Override
    public void enableCookieHeader(Object request, boolean enable) {
        OkHttpRequest.Builder original = asRequest(request);
        if (original != null) {
            // This toggles setCacheEnabled, and enableCommonParams toggles setLoggingEnabled; get
            // and post start both at false.
            original.setCacheEnabled(enable);
        }
    }

    @Override
    public void enableCommonParams(Object request, boolean enable) {
        OkHttpRequest.Builder original = asRequest(request);
        if (original != null) {
            original.setLoggingEnabled(enable);
        }
    }

    @Override
    public void responseOnMainThread(Object request, boolean mainThread) {
        OkHttpRequest.Builder original = asRequest(request);
        if (original != null) {
            original.setCallbackOnMainThread(mainThread);
        }
    }

    @Override
    public void setHeader(Object request, HashMap<String, String> header) {
        OkHttpRequest.Builder original = asRequest(request);
        if (original != null) {
            original.setExtraHeaders(header);
        }
    }

    @Override
    public void setBody(Object request, Object body) {
        OkHttpRequest.Builder original = asRequest(request);
        // The body must already be an OkHttp RequestBody, such as one made by RequestBodyService;
        // anything else converts to null and leaves any earlier body in place.
        RequestBody actualBody = RequestBodyService.asRequestBody(body);
        if (original != null && actualBody != null) {
            original.setRequestBody(actualBody);
        }
    }

    @Override
    public void response(Object request, final INetworkResponse callback) {
        OkHttpRequest.Builder original = asRequest(request);
        if (original != null) {
            // A null callback clears any callback set before, so no adapter is installed around a
            // null target.
            if (callback == null) {
                original.setCallback(null);
                return;
            }

            // The adapter forwards the stream, headers, status code and failure details to the
            // plugin callback unchanged.
            original.setCallback(new OkHttpRequest.Callback() {
                @Override
                public void onSuccess(InputStream bis, Map<String, List<String>> headers, int statusCode) {
                    callback.onResponse(bis, headers, statusCode);
                }

                @Override
                public void onFailure2(Throwable e, String url, int statusCode) {
                    callback.onFail(e, url, statusCode);
                }
            });
        }
    }

    @Override
    public void setExtraInfo(Object request, Object extra) {
        OkHttpRequest.Builder original = asRequest(request);
        if (original != null) {
            // The tag is stored on the builder, so getExtraInfo must be given the builder; the
            // built request from execute is not a Builder and yields null there.
            original.setTag(extra);
        }
    }

    @Override
    public Object getExtraInfo(Object request) {
        OkHttpRequest.Builder original = asRequest(request);
        if (original != null) {
            return original.getTag();
        }
        return null;
    }

    @Override
    public Object get(String url) {
        // These are the defaults: no cache, no logging and main-thread callbacks, and the caller
        // changes them through the setters before execute.
        return new OkHttpRequest.Builder().setGetUrl(url)
                .setCacheEnabled(false)
                .setLoggingEnabled(false)
                .setCallbackOnMainThread(true);
    }

    @Override
    public Object post(String url) {
        return new OkHttpRequest.Builder().setPostUrl(url)
                .setCacheEnabled(false)
                .setLoggingEnabled(false)
                .setCallbackOnMainThread(true);
    }

    @Override
    public Object execute(Object request) {
        // Returns null when the handle is not a builder; otherwise it returns the built request,
        // which is the object to pass to cancel.
        OkHttpRequest execRequest = null;
        OkHttpRequest.Builder builder = asRequest(request);
        if (builder != null) {
            execRequest = builder.build();
            execRequest.execute();
        }

        return execRequest;
    }

    @Override
    public void cancel(Object request) {
        // Only the built OkHttpRequest returned by execute can be cancelled; passing the builder
        // itself does nothing.
        if (request instanceof OkHttpRequest) {
            OkHttpRequest original = (OkHttpRequest) request;
            original.cancel();
        }
    }

    /**
     * The type check shared by every builder-based method returns null instead of throwing for a
     * null or foreign handle.
     */
    private OkHttpRequest.Builder asRequest(Object object) {
        if (object instanceof OkHttpRequest.Builder) {
            return (OkHttpRequest.Builder) object;
        }
        return null;
    }

    @Override
    public String invoke(String action, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
        return null;
    }

    @Override
    public boolean stringOnly() {
        return false;
    }

}
