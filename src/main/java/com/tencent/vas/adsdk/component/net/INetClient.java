/*
 * Defines a network request that is independent of transport, along with its callback and response
 * types. A NetRequest is built from a transport type, a URL and a method. Its constructor fills a
 * fresh header map with a User-Agent taken from the http.agent system property, with non-printable
 * characters escaped, or with a fixed fallback string.
 */
package com.tencent.vas.adsdk.component.net;

import android.text.TextUtils;

import java.util.HashMap;

public interface INetClient {

    enum  NET_TYPE {
        HTTP,
        WNS,
    }

    interface NetCallback {
        void onSuccess(NetResponse response);

        void onFailure(Exception e);
    }

    class NetRequest {
        public HashMap<String, String> headers;
        /**
         * The timeout type defaults to DEFAULT and timeoutMs defaults to 15000. Unlike in
         * HttpRequest2, these fields are public and can be changed after construction.
         */
        public IHttpClient.TimeoutType timeoutType = IHttpClient.TimeoutType.DEFAULT;
        public IHttpClient.Method method;
        public NET_TYPE netType;
        public String url;
        public int timeoutMs = 15000;
        public byte[] body;
        public HashMap<String, Object> params;
        public String tag;

        public NetRequest(NET_TYPE netType, String url, IHttpClient.Method method) {
            this.netType = netType;
            this.url = url;
            this.method = method;
            initDefaultHeaders();
        }

        /**
         * This runs from the constructor while headers is still null, so it always allocates a new
         * map before it adds the User-Agent.
         */
        private void initDefaultHeaders() {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            if (this.headers != null) {
                String ua = buildUserAgent();
                if (!TextUtils.isEmpty(ua)) {
                    this.headers.put("User-Agent", ua);
                }
            }
        }

        /**
         * 删除不可用字符
         */
        private String buildUserAgent() {
            String userAgent;
            StringBuffer buffer = new StringBuffer();
            try {
                userAgent = System.getProperty("http.agent");
                if (!TextUtils.isEmpty(userAgent)) {
                    int len = userAgent.length();
                    char chatAt;
                    for (int i = 0; i < len; i++) {
                        chatAt = userAgent.charAt(i);
                        if (chatAt > 0x1f && chatAt < 0x7f) {
                            buffer.append(chatAt);
                        } else {
                            buffer.append(String.format("\\u%04x", Integer.valueOf(chatAt)));
                        }
                    }
                    return buffer.toString();
                }
            } catch (Exception e) {
            }
            // This is reached when the property is null or empty, or when reading it throws.
            return "Dalvik/2.1.0 (Linux; U; Android 9; SM-A8050 Build/PPR1.180610.011)";
        }

    }

    class NetResponse {

        private NET_TYPE type;
        public String detail;

        public NetResponse(NET_TYPE type, String detail){
            this.type = type;
            this.detail = detail;
        }

        /**
         * This constructor leaves detail null.
         */
        public NetResponse(NET_TYPE type){
            this.type = type;
        }
    }

}
