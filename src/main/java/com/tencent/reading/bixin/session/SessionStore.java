/*
 * Declares an interface for storing and fetching objects by string key.
 */
package com.tencent.reading.bixin.session;

public interface SessionStore {

    Object get(String key);

    void put(String key, Object value);
}
