/*
 * Copies a request URI's query parameters into the RouteBuilder as string extras, then passes the
 * request on. Requests that are not RouteBuilders, or that have no URI, go on unchanged, and every
 * path ends in next().
 */
package com.tencent.thinker.bizservice.router.components.interceptors;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.base.RouteRequest;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.HashMap;
import java.util.Map;

public class QueryParamInterceptor extends BaseInterceptor {

    @Override
    protected void onIntercept(RouteRequest request) {

        if(request instanceof RouteBuilder){

            RouteBuilder builder = (RouteBuilder) request;

            Uri uri = builder.getUri();
            if (uri == null){
                next();
                return;
            }

            Map<String,String> map = extractParams(uri);
            if(map != null && !map.isEmpty()){
                for (String key : map.keySet() ){
                    String value = map.get(key);
                    builder.putString(key,value);
                }
            }
        }
        next();
    }


    /**
     * Skips the "item" key and any key or value that is empty; for a repeated key,
     * getQueryParameter gives its first value. For "?a=1&item=x&b=&a=2" the result is {a=1}. Any
     * exception stops the loop and returns what was collected so far; an opaque URI throws from
     * getQueryParameterNames at once, giving an empty map.
     */
    private static Map<String,String> extractParams(Uri uri) {
        Map<String, String> map = new HashMap<>();
        if (uri == null) {
            return map;
        }
        try {
            for (String key : uri.getQueryParameterNames()) {
                if (TextUtils.equals(key, "item")) continue;
                String value = uri.getQueryParameter(key);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                map.put(key, value);
            }
        } catch (Exception e) {
        }
        return map;
    }
}
