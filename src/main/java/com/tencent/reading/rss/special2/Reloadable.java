/*
 * Single-method contract: implementers decide what reload() does when called.
 */
package com.tencent.reading.rss.special2;

public interface Reloadable {

    void reload();
}
