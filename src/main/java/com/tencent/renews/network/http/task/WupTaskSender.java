/*
 * Builds and sends WUP requests for RequestInfo objects and turns the replies into
 * ResponseCallback calls. sendRequest fills a WUPRequestBase with the proto message, the context
 * from each registered ContextProvider, the session Cookie and the request's own params. It then
 * points the request at a test address or the routed proxy domain and hands it to
 * WUPTaskProxy.send. The attached IWUPRequestCallBack reports timing to the NetworkContext
 * delegate and parses the reply into a response class, taken from msgResClass or from the
 * callback's generic type. It then calls onSuccess or onError, either on the main thread or
 * directly. The singleton's provider list and its main-thread Handler are shared by all requests.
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
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.ResponseCallback;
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

/**
 * WUP 请求发送器。
 */
public final class WupTaskSender {
    /**
     * Providers are appended by addContextProvider and read on every sendRequest, in the order
     * they were added.
     */
    private List<ContextProvider> contextProviders = new ArrayList<>();

    /**
     * 是否使用新的OkHttp连接缓存
     */
    private boolean useNewOkHttpCache;

    /**
     * Bound to the main Looper; callbacks are posted through it when requestInfo.paramsInBody is
     * true.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile 触发内存同步, 保证双重锁定模式的多线程安全
     */
    private static volatile WupTaskSender instance;

    private WupTaskSender() {
    }

    /**
     * Double-checked lazy creation: the unlocked null check skips locking once the instance
     * exists, and the second check inside the lock on HttpManager.class stops two threads from
     * both constructing one.
     */
    public static WupTaskSender getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new WupTaskSender();
                }
            }
        }

        return instance;
    }

    /**
     * Reduces a reflective Type to the Class it erases to. For example, List<String> gives List,
     * T[] gives Object[] because a type variable maps to Object, and "? extends Foo" gives Foo
     * through its first upper bound. Any other Type kind throws IllegalArgumentException.
     */
    static Class<?> getRawClass(Type type) {
        if (type == null) {
            return null;
        }

        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            if (rawType instanceof Class) {
                return (Class<?>) rawType;
            } else {
                throw new IllegalArgumentException();
            }
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A zero-length array of the component's raw class is built only to obtain the
            // matching array Class.
            Object sample = Array.newInstance(getRawClass(componentType), 0);
            return sample.getClass();
        } else if (type instanceof TypeVariable) {
            return Object.class;
        } else if (type instanceof WildcardType) {
            return getRawClass(((WildcardType) type).getUpperBounds()[0]);
        } else {
            String className = type.getClass().getName();
            throw new IllegalArgumentException(
                    "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type
                            + "> is of type " + className);
        }
    }

    /** 附加所有的上下文信息 */
    private void applyContextProviders(WUPRequestBase wupRequestBase) {
        // Returns before touching the request when there are no providers or no request.
        if (contextProviders == null || contextProviders.isEmpty() || wupRequestBase == null) {
            return;
        }
        // A provider whose map is null or empty adds nothing, and null keys and null values inside
        // a map are skipped one by one.
        for (int i = 0; i < contextProviders.size(); ++i) {
            Map<String, String> contextMap = contextProviders.get(i).getContext();
            if (contextMap == null || contextMap.isEmpty()) {
                continue;
            }
            for (String key : contextMap.keySet()) {
                if (key == null) {
                    continue;
                }
                String value = contextMap.get(key);
                if (value == null) {
                    continue;
                }
                wupRequestBase.putContext(key, value);
            }
        }
    }

    /** 上下文信息添加 */
    private void putContextMap(WUPRequestBase wupRequestBase, Map<String, String> params) {
        // Only non-empty keys are copied, and each value passes through StringUtils2.unescape
        // before being put into the context.
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key)) {
                wupRequestBase.putContext(key, StringUtils2.unescape(value));
            }
        }
    }

    /**
     * Finds the response type by scanning the interfaces that the callback's own class names
     * directly. The first one assignable to ResponseCallback yields its first type argument; for
     * example, a class implementing ResponseCallback<FooRes> gives FooRes. If no interface
     * matches, the result is null. If the callback's class declares no interfaces, implements the
     * raw ResponseCallback, or has a non-Class type argument, a RuntimeException with the generic
     * message is thrown.
     */
    public Class getResponseClass(ResponseCallback callback) {
        if (callback == null) {
            return null;
        }
        try {
            Type[] types = callback.getClass().getGenericInterfaces();

            if (types == null || types.length == 0) {
                // Thrown inside the try, so the catch below replaces it with its own message.
                throw new RuntimeException(callback.getClass().getName()
                        + " must be implements WupDataResponse<T> if No Data Response Use WupDataResponse<Void>");
            }
            for (int i = 0; i < types.length; i++) {
                Type type = types[i];
                if (ResponseCallback.class.isAssignableFrom(getRawClass(type))) {
                    // The cast to ParameterizedType fails for a raw ResponseCallback, and that
                    // failure becomes the RuntimeException from the catch.
                    return (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new RuntimeException("response must be WupDataResponse<T> if Not Data Response Use WupDataResponse<Void>");
        }
        return null;
    }

    /**
     * 发送请求。
     *
     * @param requestInfo 请求信息。
     * @param callback    请求结果回调函数。
     */
    <T> void sendRequest(final RequestInfo requestInfo, final ResponseCallback<T> callback) {
        // Passes a null msgResClass, so the response class is inferred from the callback's generic
        // type.
        sendRequest(requestInfo, callback, null);
    }

    /**
     * 发送请求。
     *
     * @param requestInfo 请求信息。
     * @param callback    请求结果回调函数。
     * @param msgResClass 响应消息类型，为空时从回调的泛型参数推断。
     */
    <T> void sendRequest(final RequestInfo requestInfo, final ResponseCallback<T> callback,
        final Class msgResClass) {
        System.currentTimeMillis();
        // A null request is dropped silently: no request is sent and the callback is never called.
        if (requestInfo == null) {
            return;
        }

        /** 创建WUP请求 */
        final WUPRequestBase request =
            new WUPRequestBase(requestInfo.funName, requestInfo.server);
        /** 放入请求包体的proto message对象 */
        request.put(requestInfo.protoMessage);
        /** 使用ContextProvider，添加请求上下文信息 */
        applyContextProviders(request);
        /** 添加sessionId作为Cookie */
        request.putContext("Cookie", NetworkInfoUtils.getSessionId());
        /** 添加自定义上下文map上下文信息 */
        putContextMap(request, requestInfo.params);
        /** 设置发送的服务器地址 */
        request.setUrl(NetworkContext.isTestMode()
                ? "http://203.0.113.10:18000"
                : WupProxyDomainRouter.getInstance().getWupProxyDomain());
        /** 设置WUP请求回调,包含着成功与失败的处理 **/
        request.setRequestCallBack(new IWUPRequestCallBack() {
            // The context is applied in a fixed order before sending: providers first, then the
            // session id as Cookie, then requestInfo.params. The URL is a fixed address in test
            // mode and otherwise the domain chosen by WupProxyDomainRouter.
            @Override
            public void onWUPTaskSuccess(final WUPRequestBase request,
                final WUPResponseBase response) {
                // costTime is measured from requestInfo.startTime, which recordStartTime sets just
                // before WUPTaskProxy.send.
                long beforeParseMsgTime = SystemClock.elapsedRealtime();

                /** 请求耗时，从开始请求到返回耗时 */
                final long costTime = beforeParseMsgTime - requestInfo.startTime;

                /** 解析返回的msg消息 */
                long parseBegin = SystemClock.elapsedRealtime();
                /** 泛型类 */
                Class responseClass =
                    (msgResClass != null) ? msgResClass : getResponseClass(callback);
                /** 最终返回的res对象 */
                Object result = null;
                // Only MessageLite subclasses are parsed. Any other class, for example Void for a
                // callback with no data, leaves result null, and onSuccess receives null.
                if (responseClass != null && MessageLite.class.isAssignableFrom(responseClass)) {
                    result = response.get(responseClass);
                }
                //解析返回的Msg
                long parseDuration = SystemClock.elapsedRealtime() - parseBegin;

                //WUP请求成功数据汇报
                if (NetworkContext.getDelegate() != null) {
                    // The delegate gets a return code of 0 when there is no response object, plus
                    // the request's httpRecord.
                    NetworkContext.getDelegate().reportSuccess(
                        requestInfo.funName, requestInfo.server, costTime,
                        parseDuration,
                        (response != null ? response.getReturnCode() : 0),
                        true,
                        (request != null) ? request.httpRecord : null,
                        beforeParseMsgTime);
                }
                /** 发送成功，回调结果 */
                if (callback != null) {
                    // paramsInBody chooses the thread. When true, the callback is posted to the
                    // main thread; when false, it runs directly on whichever thread delivered this
                    // WUP callback.
                    if (requestInfo.paramsInBody) {
                        /** 请求回调到主线程 */
                        final Object finalResult = result;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(requestInfo, (T) finalResult);
                            }
                        });
                    } else {
                        /** 请求回调到当前线程 */
                        callback.onSuccess(requestInfo, (T) result);
                    }
                }
            }

            @Override
            public void onWUPTaskFail(final WUPRequestBase request) {
                // Failure timing uses the same start time as success, so the cost is the time from
                // just before send to the failure.
                final long onFailureTime = SystemClock.elapsedRealtime();
                final long costTime = onFailureTime - requestInfo.startTime;
                final int errcode = request.getErrorCode();
                final String errMsg = request.getErrorStackInfo();
                //WUP请求失败数据汇报
                if (NetworkContext.getDelegate() != null) {
                    NetworkContext.getDelegate().reportFailure(
                        requestInfo.funName, requestInfo.server,
                        errMsg, costTime, errMsg, errcode, true,
                        request.httpRecord, onFailureTime);
                }

                // Errors follow the same paramsInBody thread rule as successes.
                if (callback != null) {
                    if (requestInfo.paramsInBody) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(requestInfo, errcode, errMsg);
                            }
                        });
                    } else {
                        callback.onError(requestInfo, errcode, errMsg);
                    }
                }
            }
        });

        // reportStart fires before recordStartTime, so the start report does not depend on the
        // request's start time.
        if (NetworkContext.getDelegate() != null) {
            NetworkContext.getDelegate()
                .reportStart(requestInfo.funName, requestInfo.server,
                    true);
        }
        /** 记录开始时间 */
        requestInfo.recordStartTime();
        System.currentTimeMillis();

        /** 开始发送请求 */
        WUPTaskProxy.send(request);
    }

    /**
     * Null providers are ignored. The same provider added twice is kept twice and applied twice on
     * each request.
     */
    protected void addContextProvider(ContextProvider contextProvider) {
        if (contextProvider == null) {
            return;
        }
        contextProviders.add(contextProvider);
    }

    /**
     * Does nothing when the value is unchanged. The field starts false, so a first call with false
     * persists nothing. A true value updates the field before the preference write, and any
     * Throwable from that write is swallowed, leaving the field changed even if saving failed.
     */
    public void setUseNewOkHttpCache(boolean mUseNewOkHttpCache){
        try {
            if(useNewOkHttpCache == mUseNewOkHttpCache){
                return ;
            }
            useNewOkHttpCache = mUseNewOkHttpCache;
            //保存到配置
			PrefsHelper.getInstance().putBoolean("ANDROID_WUP_USE_NEW_OKHTTP_CONNECTION_CACHE",
			    mUseNewOkHttpCache);
        }catch (Throwable e){}
    }

    /**
     * 用于扩展，为请求提供上下文信息
     **/
    public interface ContextProvider {
        /**
         * Called once per sendRequest; returning null or an empty map contributes no context.
         */
        Map<String, String> getContext();
    }
}
