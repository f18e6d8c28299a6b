/*
 * Declares an interface for objects that expose a string key.
 */
package com.tencent.reading.bixin.session;

public interface Keyed {
    String getKey();
}
