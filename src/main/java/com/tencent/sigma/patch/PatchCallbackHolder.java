/*
 * Holds one optional callback and forwards integer results to it.
 */
package com.tencent.sigma.patch;

class PatchCallbackHolder {
    private Callback callback;

    protected interface Callback {
        void onResult(int result);
    }

    PatchCallbackHolder() {
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    void notifyResult(int result) {
        // Copied to a local so the null check and call use one reference.
        Callback callback = this.callback;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
