/*
 * HashMap whose put stores an empty string in place of a null value and casts every key to String.
 */
package com.tencent.alliance.alive.core;

import java.util.HashMap;

public class ParamMap extends HashMap {
    public Object putSafe(String key, Object val) {
        return super.put(key, val == null ? "" : val);
    }

    @Override
    public Object put(Object k, Object v) {
        return putSafe((String) k, v);
    }
}
