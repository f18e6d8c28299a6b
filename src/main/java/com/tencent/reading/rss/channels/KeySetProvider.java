/*
 * Declares a single method that supplies a set of string keys.
 */
package com.tencent.reading.rss.channels;

import java.util.Set;

public interface KeySetProvider {
    Set<String> getKeys();
}
