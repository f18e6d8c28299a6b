/*
 * Receives AdLoadTimer's per-tick elapsed time and its request and insert triggers.
 */
package com.tencent.reading.commerce.adload;

/**
 * 时间改变的时候回调
 */

public interface AdTimeListener {

    void onTick(long ms);

    void onRequest();

    void onInsert();
}
