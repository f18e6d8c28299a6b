/*
 * Holds process-wide query parameters in a concurrent map and joins them into "k=v&k=v" form. The
 * joined string is cached. setParam clears cacheStale, and the next toQueryString sees that,
 * rebuilds the string and sets the flag again. Both methods are synchronized on the class;
 * getParam reads the map directly.
 */
package com.tencent.mtt.params;

import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class QueryParams {
    /**
     * Keys come out in ConcurrentHashMap iteration order, which is unspecified, so callers must
     * not rely on parameter order.
     */
    private static ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
    private static String cachedQuery = "";
    /**
     * False means cachedQuery must be rebuilt; true means it matches the map. The starting value
     * false makes the first call build the string.
     */
    private static boolean cacheStale = false;

    /**
     * With an empty map the result is "". For {TM=03, REF=qb_0} it is "TM=03&REF=qb_0" or the
     * reverse, with no URL encoding.
     */
    public static synchronized String toQueryString() {
        if (!cacheStale) {
            cacheStale = true;
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = ((AbstractMap<String, String>) params).keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.append(key);
                builder.append("=");
                builder.append(params.get(key));
                if (iterator.hasNext()) {
                    builder.append("&");
                }
            }
            cachedQuery = builder.toString();
        }
        return cachedQuery;
    }

    public static String getParam(String name) {
        return params.get(name);
    }

    /**
     * An empty or null value removes the key instead of storing it, so getParam then returns null.
     */
    public static synchronized void setParam(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        // Any write, even one that changes nothing, forces the next toQueryString to rebuild.
        cacheStale = false;
    }
}
