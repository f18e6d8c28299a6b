package com.tencent.sigma.patch;

class PatchCallbackHolder {
    private Callback callback;

    protected interface Callback {
        void onResult(int i);
    }

    PatchCallbackHolder() {
    }

    void setCallback(Callback callback2) {
        this.callback = callback2;
    }

    /**
     * Does nothing while no callback is set; the local copy keeps the null check and the call on
     * the same reference.
     */
    void notifyResult(int i) {
        Callback callback2 = this.callback;
        if (callback2 != null) {
            callback2.onResult(i);
        }
    }
}
