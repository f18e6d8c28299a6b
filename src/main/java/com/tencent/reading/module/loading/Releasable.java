/*
 * Marks a type that offers a single release() call.
 */
package com.tencent.reading.module.loading;

public interface Releasable {
    void release();
}
