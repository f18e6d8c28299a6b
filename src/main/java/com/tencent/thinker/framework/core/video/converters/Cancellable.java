/*
 * Contract for work that can be flagged as cancelled and checked later.
 */
package com.tencent.thinker.framework.core.video.converters;

public interface Cancellable {

    boolean isCancelled();

    void cancel();
}
