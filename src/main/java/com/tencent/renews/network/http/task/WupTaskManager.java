/*
 * Builds WUP requests from NetRequest objects, sends them through WUPTaskProxy, and turns the WUP
 * callbacks into ResultCallback success or failure calls. Each request's context is filled in
 * order: every registered ContextProvider first, then a session cookie, then the request's own
 * headers. Its URL depends on test mode. On success the response is parsed into a protobuf
 * MessageLite class, which is either given explicitly or read from the callback's generic type
 * argument. Timing and the return code are reported to the NetworkContext delegate before the
 * callback runs. One process-wide instance holds the provider list and the main-thread handler
 * shared by all sends.
 */
package com.tencent.renews.network.http.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.MessageLite;
import com.tencent.common.serverconfig.WupProxyDomainRouter;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.prefs.SharePreferenceHelper;
import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.http.request.NetRequest;
import com.tencent.renews.network.http.request.ResultCallback;
import com.tencent.renews.network.utils.NetworkInfoUtils;
import com.tencent.renews.network.utils.StringUtils2;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WupTaskManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile WupTaskManager instance;
    /**
     * Read by applyContext in insertion order on every send; a provider added twice contributes
     * its headers twice.
     */
    private List<ContextProvider> contextProviders = new ArrayList<>();
    /**
     * Bound to the main looper; used only to deliver callbacks for requests whose isNeedCache is
     * true.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last value written to preferences by setNewConnectionCacheEnabled; it starts false, so a
     * first call with false writes nothing.
     */
    private boolean newConnectionCacheEnabled;

    /**
     * Context Provider.
     */
    public interface ContextProvider {
        /**
         * Called once per send; a null or empty map, null keys and null values are all skipped by
         * applyContext.
         */
        Map<String, String> getContextHeaders();
    }

    private WupTaskManager() {
    }

    public static WupTaskManager getInstance() {
        // The unlocked check keeps the common path lock-free; the second check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new WupTaskManager();
                }
            }
        }
        return instance;
    }

    protected void addContextProvider(ContextProvider contextProvider) {
        if (contextProvider == null) {
            return;
        }
        contextProviders.add(contextProvider);
    }

    /**
     * Copies every non-null key/value pair from each provider into the request context, going
     * through providers in list order; send calls this before the cookie and the request headers
     * are put.
     */
    private void applyContext(WUPRequestBase mRequest) {
        if (contextProviders != null && !contextProviders.isEmpty() && mRequest != null) {
            for (int i = 0; i < contextProviders.size(); i++) {
                Map<String, String> context = contextProviders.get(i).getContextHeaders();
                if (context != null && !context.isEmpty()) {
                    for (String key : context.keySet()) {
                        if (key == null) {
                            continue;
                        }
                        String val = context.get(key);
                        if (val == null) {
                            continue;
                        }
                        mRequest.putContext(key, val);
                    }
                }
            }
        }
    }

    /**
     * Reduces a reflective Type to the Class it erases to, e.g. List<String> gives List.class, ?
     * extends Number gives Number.class, a type variable gives Object.class, and a generic array
     * T[] gives Object[].class by building a zero-length array of the erased component type.
     */
    static Class<?> toRawClass(Type type) {
        if (type == null) {
            return null;
        }
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            final Type rawType = ((ParameterizedType) type).getRawType();
            if (rawType instanceof Class) {
                return (Class<?>) rawType;
            }
            throw new IllegalArgumentException();

        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(toRawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound is used; an unbounded ? reports Object as its upper
            // bound, so index 0 is always present.
            return toRawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + type.getClass().getName());
    }

    /**
     * Resolve Http Response Type.
     *
     * @param callback result callback
     * @return response class
     */
    private Class resolveResponseClass(ResultCallback callback) {
        // A null callback yields no class, so the success path parses no data.
        if (callback == null) {
            return null;
        }
        try {
            Class<?> clazz = callback.getClass();
            // Only interfaces declared directly on the callback's own class are inspected, e.g. a
            // class implementing ResultCallback<FooRsp> yields FooRsp.class and one implementing
            // ResultCallback<Void> yields Void.class.
            Type[] types = clazz.getGenericInterfaces();
            if (types == null || types.length == 0) {
                // This exception, like a ClassCastException from a raw ResultCallback at the cast
                // below, is caught by the catch, printed, and replaced by the RuntimeException
                // thrown after it.
                throw new RuntimeException(callback.getClass().getName()
                        + " must be implements WupDataResponse<T> if No Data Response Use WupDataResponse<Void>");
            }
            for (int i = 0; i < types.length; i++) {
                if (ResultCallback.class.isAssignableFrom(toRawClass(types[i]))) {
                    ParameterizedType type = (ParameterizedType) types[i];
                    return (Class) type.getActualTypeArguments()[0];
                }
            }
            // Reached when the class implements interfaces but none is a ResultCallback; the
            // caller then parses no data.
            return null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        throw new RuntimeException("response must be WupDataResponse<T> if Not Data Response Use WupDataResponse<Void>");
    }

    <T> void send(NetRequest baseReq, ResultCallback<T> callback) {
        // Passes no response class, so the type is resolved from the callback's generic interface
        // when a success arrives.
        sendWithResponseClass(baseReq, callback, null);
    }

    <T> void sendWithResponseClass(final NetRequest request, final ResultCallback<T> callback, final Class responseClass) {
        final long startTime = System.currentTimeMillis();
        // A null request is dropped without calling the callback or reporting anything to the
        // delegate.
        if (request == null) {
            return;
        }
        final WUPRequestBase wupRequest = new WUPRequestBase(request.getFun(), request.getServer());
        wupRequest.put(request.getBody());

        // The order matters: provider context, then the session cookie, then the request's
        // headers, each put after the previous one.
        applyContext(wupRequest);
        wupRequest.putContext("Cookie", NetworkInfoUtils.getSessionId());
        applyHeaders(wupRequest, request.getHeaders());

        // Test mode sends to a fixed URL; otherwise the proxy domain is read from
        // WupProxyDomainRouter each time a request is sent.
        wupRequest.setUrl(NetworkContext.isTestMode() ? "http://203.0.113.10:18000"
                : WupProxyDomainRouter.getInstance().getWupProxyDomain());
        wupRequest.setRequestCallBack(new IWUPRequestCallBack() {

            @Override
            public void onWUPTaskSuccess(final WUPRequestBase wupReq, WUPResponseBase response) {
                long currentTime = SystemClock.elapsedRealtime();
                // Response time is elapsed realtime since the start that request.recordStartTime
                // noted just before sending.
                long responseTime = currentTime - request.getStartTime();
                final T data;
                long parseDataTime = SystemClock.elapsedRealtime();
                // An explicit class from sendWithResponseClass wins; otherwise the callback's type
                // argument is resolved here, and resolveResponseClass throws if that argument
                // can't be read.
                Class mResponseClass = responseClass;
                if (mResponseClass == null) {
                    mResponseClass = resolveResponseClass(callback);
                }
                // Only protobuf MessageLite subclasses are parsed; e.g. ResultCallback<Void>
                // resolves Void.class, which fails this test, so onSuccess receives null data.
                if (mResponseClass != null && MessageLite.class.isAssignableFrom(mResponseClass)) {
                    data = (T) response.get(mResponseClass);
                } else {
                    data = null;
                }
                long parseDataConsume = SystemClock.elapsedRealtime() - parseDataTime;
                // The return code falls back to 0 when there is no response, and the delegate
                // hears of the result before the callback runs.
                if (NetworkContext.getDelegate() != null) NetworkContext.getDelegate().reportSuccess(request.getFun(),
                        request.getServer(), responseTime, parseDataConsume,
                        response != null ? response.getReturnCode() : 0, true,
                        wupReq != null ? wupReq.httpRecord : null, currentTime);
                if (callback != null) {
                    // Requests that need caching have their callback posted to the main looper;
                    // the others are called directly on whichever thread delivers the WUP
                    // callback.
                    if (request.isNeedCache()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(request, data);

                            }
                        });
                    } else {
                        callback.onSuccess(request, data);
                    }
                }
            }

            @Override
            public void onWUPTaskFail(final WUPRequestBase wupReq) {
                long currentTime = SystemClock.elapsedRealtime();
                long responseTime = currentTime - request.getStartTime();
                // Captured as finals so the posted runnable reports the same code and message that
                // were sent to the delegate.
                final int errorCode = wupReq.getErrorCode();
                final String errorMsg = wupReq.getErrorStackInfo();
                if (NetworkContext.getDelegate() != null) NetworkContext.getDelegate().reportFailure(request.getFun(),
                        request.getServer(), errorMsg, responseTime, errorMsg, errorCode,
                        true, wupReq != null ? wupReq.httpRecord : null, currentTime);
                if (callback != null) {
                    if (request.isNeedCache()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(request, errorCode, errorMsg);
                            }
                        });
                    } else {
                        callback.onFailure(request, errorCode, errorMsg);
                    }
                }
            }
        });
        // Start is reported before the start time is recorded and the request sent, so the
        // delegate always sees reportStart before any success or failure report.
        if (NetworkContext.getDelegate() != null) {
            NetworkContext.getDelegate().reportStart(request.getFun(), request.getServer(), true);
        }
        request.recordStartTime();
        final long startRequestTime = System.currentTimeMillis();
        WUPTaskProxy.send(wupRequest);
    }

    /**
     * Puts each request header into the WUP context after the provider context and the cookie;
     * entries with a null or empty key are skipped, and values go through
     * StringUtils2.toSafeString.
     */
    private void applyHeaders(WUPRequestBase wupRequest, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String val = entry.getValue();
            if (!TextUtils.isEmpty(key)) {
                wupRequest.putContext(key, StringUtils2.toSafeString(val));
            }

        }
    }

    public void setNewConnectionCacheEnabled(boolean enabled) {
        try {
            // The preference is written only when the value changes; the field is set first, so it
            // keeps the new value even if the write throws, and any Throwable from the write is
            // swallowed.
            if (newConnectionCacheEnabled != enabled) {
                newConnectionCacheEnabled = enabled;
                SharePreferenceHelper.getInstance().setBoolean2("ANDROID_WUP_USE_NEW_OKHTTP_CONNECTION_CACHE", newConnectionCacheEnabled);
            }
        } catch (Throwable e) {
        }
    }
}
