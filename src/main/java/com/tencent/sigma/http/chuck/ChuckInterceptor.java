/*
 * Interceptor that forwards each request down the chain and returns the downstream response as is,
 * so adding it to a client changes neither requests nor responses.
 */
package com.tencent.sigma.http.chuck;

import android.content.Context;

import com.tencent.sigma.network.okhttp.okhttp3.Interceptor;
import com.tencent.sigma.network.okhttp.okhttp3.Response;

import java.io.IOException;

public final class ChuckInterceptor implements Interceptor {

    public enum Period {
        ONE_HOUR,
        ONE_DAY,
        ONE_WEEK,
        FOREVER
    }

    /**
     * The context argument is accepted and not kept.
     */
    public ChuckInterceptor(Context context) {
    }

    // Passes the request through unchanged.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
