/*
 * Describes an HTTP request that is built through a fluent builder, plus an exception type for
 * failed requests. Callers create an HttpRequestBuilder with a URL and a method, chain optional
 * with-calls, then call build. build copies each builder field into a new HttpRequest2. Only
 * references are copied, so the header map, param map and body array stay shared between the
 * builder and every request it builds.
 */
package com.tencent.vas.adsdk.component.net;

import java.util.HashMap;

public interface IHttpClient {

    enum TimeoutType {
        DEFAULT,
        FILE,
        JCE,
    }
    enum Method {
        GET,
        POST,
    }
    /**
     * Every field except headers is final, so headers is the only field that can be replaced after
     * build.
     */
    class HttpRequest2 {
        public final TimeoutType timeoutType;
        public HashMap<String, String> headers;
        public final byte[] body;
        public final String tag;
        public final String url;
        public final HashMap<String, Object> params;
        public final Method method;

        public HttpRequest2(HttpRequestBuilder builder) {
            this.timeoutType = builder.timeoutType;
            this.url = builder.url;
            this.method = builder.method;
            this.headers = builder.headers;
            this.body = builder.body;
            this.tag = builder.tag;
            this.params = builder.params;
        }

        public static class HttpRequestBuilder {
            /**
             * The timeout type defaults to DEFAULT when withTimeoutType is never called, while
             * headers, body, tag and params stay null unless they are set.
             */
            private TimeoutType timeoutType = TimeoutType.DEFAULT;
            private HashMap<String, String> headers;
            private byte[] body;
            private String tag;
            private String url;
            private HashMap<String, Object> params;
            private Method method;

            public HttpRequestBuilder(String url, Method method) {
                this.url = url;
                this.method = method;
            }

            /**
             * Each with-method overwrites the earlier value and returns this, so the last call
             * wins: withTag("a").withTag("b") leaves the tag as "b".
             */
            public HttpRequestBuilder withTimeoutType(TimeoutType type) {
                this.timeoutType = type;
                return this;
            }

            public HttpRequestBuilder withHeaders(HashMap<String, String> headers) {
                this.headers = headers;
                return this;
            }

            public HttpRequestBuilder withBody(byte[] body) {
                this.body = body;
                return this;
            }

            public HttpRequestBuilder withTag(String tag) {
                this.tag = tag;
                return this;
            }

            public HttpRequestBuilder withParams(HashMap<String, Object> params) {
                this.params = params;
                return this;
            }

            /**
             * This can be called more than once, and each call yields a new request that shares
             * the same header, param and body objects.
             */
            public HttpRequest2 build() {
                return new HttpRequest2(this);
            }

        }
    }

    class RequestException extends Exception {
        /**
         * This stays 0 until setStartTimeMs is called, because no constructor sets it.
         */
        private long startTimeMs;

        public RequestException(String msg) {
            super(msg);
        }

        public RequestException(String msg, Throwable cause) {
            super(msg, cause);
        }

        public RequestException(Throwable cause) {
            super(cause);
        }

        public void setStartTimeMs(long timeMs) {
            this.startTimeMs = timeMs;
        }

        public long getStartTimeMs() {
            return this.startTimeMs;
        }
    }

}
