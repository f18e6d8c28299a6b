package com.tencent.renews.network.chuck.http;

import android.content.Context;

import com.tencent.renews.network.utils.LogUtils2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The debug HTTP inspector: logs each request the library sends and the reply it gets, with the
 * time it took. Added only in debuggable builds with the inspector switched on (NetDebugHelper).
 */
public final class ChuckInterceptor implements Interceptor {
    private static final String TAG = "Chuck";

    public ChuckInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            long tookMs = (System.nanoTime() - start) / 1000000;
            LogUtils2.logWarn(TAG, request.method() + " " + request.url() + " -> " + response.code() + " (" + tookMs + "ms)");
            return response;
        } catch (IOException e) {
            LogUtils2.logWarn(TAG, request.method() + " " + request.url() + " failed: " + e);
            throw e;
        }
    }
}
