/*
 * Holds one process-wide set of common request parameters, loaded from HttpParamsUtils the first
 * time getInstance is called. The header map becomes params, which is flattened into a cached
 * key=value&key=value string. The cookie map becomes extraParams, which is only read by key. Each
 * reader locks the map it reads. The cached string is rebuilt only while it is null or empty, so
 * later changes to the public params map do not reach it until then.
 */
package com.tencent.renews.network.http.common;

import com.tencent.renews.network.http.model.BaseHttpParamsProto;
import com.tencent.renews.network.utils.HttpParamsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommonParams {
    private String paramString;
    public Map<String, String> params;
    private Map<String, String> extraParams;


    private CommonParams() {
        Map<String, String> headers = HttpParamsUtils.getHeaders();
        Map<String, String> cookies = HttpParamsUtils.getCookies();
        // Falling back to an empty map keeps params non-null, which matters because
        // rebuildParamString and getParam synchronize on it.
        params = headers == null ? new HashMap<String, String>() : headers;

        if (cookies != null) {
            extraParams = cookies;
        } else {
            extraParams = new HashMap<String, String>();
        }
        rebuildParamString();
    }

    private void rebuildParamString() {
        // Uses the same lock as getParam, so lookups through getParam cannot run while the string
        // is being built.
        synchronized (params) {
            buildParamString();
        }
    }

    // 拼接所有的公共参数
    private void buildParamString() {
        final StringBuilder result = new StringBuilder();
        final Iterator<String> iter = params.keySet().iterator();

        // pos counts every key, including skipped ones, so '&' follows each pair except the last
        // key in iteration order. For {a=1, ""=x} this gives "a=1&", and the trim below turns it
        // into "a=1".
        int pos = 0;
        int size = params.size();
        while (iter.hasNext()) {
            ++pos;
            Object key = iter.next();
            String value = params.get(key);

            if (key == null || "".equals(key)) {
                continue;
            }

            result.append(key);
            result.append('=');
            // A null or empty value still produces "key=" with nothing after it. Only values are
            // percent-encoded; keys are appended as they are.
            if (!(value == null || "".equals(value))) {
                result.append(PercentEncoder.encode(value));
            }

            if (pos != size) {
                result.append("&");
            }
        }

        if (result.length() > 0 && result.charAt(result.length() - 1) == '&') {
            result.setLength(result.length() - 1);
        }
        paramString = result.toString();
    }

    public BaseHttpParamsProto.Request.Builder toProtoBuilder(String key) {
        // Delegates entirely to HttpParamsUtils.addParam on a fresh builder; none of this
        // instance's maps are used.
        BaseHttpParamsProto.Request.Builder builder = HttpParamsUtils.addParam(BaseHttpParamsProto.Request.newBuilder(), key);
        return builder;
    }


    public static CommonParams getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getParamString() {
        // When params is empty, the string stays "" and is rebuilt on every call.
        if (paramString == null || paramString.length() <= 0) {
            rebuildParamString();
        }
        return paramString;
    }

    public String getExtra(String key) {
        // A null or empty key gives "", while a key that is absent from the map gives null.
        if (key == null || key.length() <= 0)
            return "";

        synchronized (extraParams) {
            return extraParams.get(key);
        }
    }


    public String getParam(String key) {
        if (key == null || key.length() <= 0)
            return "";

        synchronized (params) {
            return params.get(key);
        }
    }


    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization guarantees that the constructor runs exactly once, even across threads.
     */
    private static class SingletonHolder {
        public static final CommonParams INSTANCE;

        static {
            INSTANCE = new CommonParams();
        }
    }

}
