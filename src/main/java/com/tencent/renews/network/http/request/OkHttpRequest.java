/*
 * Builds one asynchronous OkHttp GET or POST from the values a Builder collects, then reports the
 * outcome to a Callback. build() copies the Builder's references into a new request. execute()
 * assembles the okhttp Request, derives a client from HttpClientProvider's shared client plus this
 * request's interceptors, and enqueues the call. The failure and response handlers either run the
 * callback directly on OkHttp's dispatcher thread or hand it to NetworkManager.post, depending on
 * callbackOnMainThread. cancel() has an effect only after execute() has stored the call.
 */
package com.tencent.renews.network.http.request;

import com.tencent.renews.network.NetworkManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import network.client.HttpClientProvider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest
{
    private String url;

    private Map<String, String> headers;

    /**
     * Among the shown code, these two flags are read only by NetworkInterceptor.
     */
    private boolean cacheEnabled;
    private boolean loggingEnabled;
    private Map<String, String> extraHeaders;
    private RequestBody requestBody;
    private Object tag;

    /**
     * Set by execute() and read by cancel(); each execute() overwrites it, so cancel() reaches
     * only the latest call.
     */
    private okhttp3.Call call;

    /**
     * True only when setPostUrl was the last URL setter used; it chooses POST over GET in
     * execute().
     */
    private boolean hasBody;

    private boolean callbackOnMainThread;

    private Callback callback;

    private List<Interceptor> interceptors;

    /**
     * Maps and the interceptor list are shared by reference with the Builder, not copied, so later
     * edits to those objects are seen here.
     */
    private OkHttpRequest(Builder builder)
    {
        this.url = builder.url;
        this.headers = builder.headers;
        this.cacheEnabled = builder.cacheEnabled;
        this.loggingEnabled = builder.loggingEnabled;
        this.extraHeaders = builder.extraHeaders;
        this.requestBody = builder.requestBody;
        this.tag = builder.tag;
        this.hasBody = builder.hasBody;

        this.callbackOnMainThread = builder.callbackOnMainThread;
        this.callback = builder.callback;

        this.interceptors = builder.interceptors;
    }

    /**
     * newBuilder() keeps the shared client's pool and dispatcher, but a fresh client object is
     * built on each execute(). NetworkInterceptor is added first, so it runs before the caller's
     * interceptors.
     */
    private OkHttpClient buildClient()
    {
        OkHttpClient.Builder clientBuilder = HttpClientProvider.getClient().newBuilder();
        clientBuilder.addInterceptor(new NetworkInterceptor());
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
        return clientBuilder.build();
    }

    /**
     * Before execute() this does nothing, because call is still null.
     */
    public void cancel()
    {
        if (call != null) {
            call.cancel();
        }
    }

    public void execute()
    {
        Request.Builder builder = new Request.Builder();
        // A POST uses requestBody as given, so setRequestBody must supply a body when setPostUrl
        // was used.
        if (hasBody) {
            builder.post(requestBody);
        } else {
            builder.get();
        }
        builder.url(url);
        // header() replaces any earlier value of the same name, so extraHeaders win on a clash:
        // headers {A:1} with extraHeaders {A:2} sends A:2.
        if (headers != null) {
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                builder.header(headerEntry.getKey(), headerEntry.getValue());
            }
        }
        if (extraHeaders != null) {
            for (Map.Entry<String, String> headerEntry : extraHeaders.entrySet()) {
                builder.header(headerEntry.getKey(), headerEntry.getValue());
            }
        }
        // The call is stored before it is enqueued, so cancel() can reach it while the call is in
        // flight.
        call = buildClient().newCall(builder.build());
        call.enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(final okhttp3.Call call, final IOException e)
            {
                Runnable onFailureRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (callback != null) {
                            // A failure is reported with the request URL as the message and 0 as
                            // the code.
                            callback.onFailure2(e, call.request().url().toString(),0);
                        }
                    }
                };
                if (callbackOnMainThread) {
                    postToCallbackThread(onFailureRunnable);
                } else {
                    onFailureRunnable.run();
                }
            }

            // Without a callback the response body is closed here. Otherwise the body stream is
            // handed to onSuccess unread, and when posted it is read only after the post runs.
            @Override
            public void onResponse(final okhttp3.Call call, final Response response) throws IOException
            {
                Runnable onSuccessRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (callback != null) {
                            if (response.body() != null) {
                                // The third argument is the HTTP status from response.code(). The
                                // stream is passed on unread and open, so the callback must
                                // consume and close it.
                                callback.onSuccess(response.body().byteStream(), response.headers().toMultimap(), response.code());
                            } else {
                                // A missing body is reported as a failure with a null throwable
                                // and code 0.
                                callback.onFailure2(null, "response body is null",0);
                            }
                        } else if (response.body() != null) {
                            response.body().close();
                        }
                    }
                };

                if (callbackOnMainThread) {
                    postToCallbackThread(onSuccessRunnable);
                } else {
                    onSuccessRunnable.run();
                }
            }
        });
    }

    /**
     * A null runnable is dropped and never posted.
     */
    private void postToCallbackThread(Runnable runnable)
    {
        if (runnable != null) {
            NetworkManager.post(runnable);
        }
    }

    public static interface Callback
    {
        public void onFailure2(Throwable e,String msg,int code);
        public void onSuccess(InputStream inputStream, Map<String, List<String>> headers, int content_Length);
    }

    public static final class Builder
    {

        private String url;

        private Map<String, String> headers;

        private boolean cacheEnabled;
        private boolean loggingEnabled;
        private Map<String, String> extraHeaders;
        private RequestBody requestBody;
        private Object tag;

        private boolean hasBody;

        private List<Interceptor> interceptors;

        /**
         * Defaults to true, so results are posted through NetworkManager unless a caller turns
         * this off.
         */
        private boolean callbackOnMainThread = true;

        private Callback callback;

        /**
         * Leaves hasBody unchanged; with no earlier setPostUrl the request stays a GET.
         */
        public Builder setUrl(String url)
        {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers)
        {
            this.headers = headers;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled)
        {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setLoggingEnabled(boolean loggingEnabled)
        {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public Builder setExtraHeaders(Map<String, String> extraHeaders)
        {
            this.extraHeaders = extraHeaders;
            return this;
        }

        public Builder setRequestBody(RequestBody requestBody)
        {
            this.requestBody = requestBody;
            return this;
        }

        public Builder setTag(Object tag)
        {
            this.tag = tag;
            return this;
        }

        public Object getTag()
        {
            return this.tag;
        }

        public Builder setCallbackOnMainThread(boolean callbackOnMainThread)
        {
            this.callbackOnMainThread = callbackOnMainThread;
            return this;
        }

        public Builder setCallback(Callback callback)
        {
            this.callback = callback;
            return this;
        }

        /**
         * 用于Get请求构建一个OkHttpRequest
         */
        public Builder setGetUrl(String url)
        {
            this.url = url;
            this.hasBody = false;
            return this;
        }

        /**
         * 用于Post请求构建一个OkHttpRequest
         */
        public Builder setPostUrl(String url)
        {
            this.url = url;
            this.hasBody = true;
            return this;
        }

        /**
         * Each call creates a separate request that shares this Builder's maps and list.
         */
        public OkHttpRequest build()
        {
            return new OkHttpRequest(this);
        }
    }

    /**
     * Non-static, so it can read the enclosing request's cacheEnabled and loggingEnabled; the
     * response is returned straight from the chain.
     */
    public class NetworkInterceptor implements Interceptor
    {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException
        {
            boolean useCache = cacheEnabled;
            boolean logging = loggingEnabled;
            // 原样转发请求
            return chain.proceed(chain.request());
        }
    }
}
