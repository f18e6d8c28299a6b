/*
 * Generic interface pairing a no-argument run with an isReady check; T appears in neither.
 */
package com.tencent.reading.subscription.view;

public interface Callback<T> {

    void run();

    boolean isReady();

}
