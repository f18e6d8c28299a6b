/*
 * Two-outcome callback: resolve carries a result, reject a failure reason.
 */
package com.tencent.thinker.bizmodule.viola.module.itf;

public interface ViolaBridgeCallback {
    void resolve(Object result);

    void reject(Object reason);
}
