package com.tencent.mtt.hippy.modules;

/**
 * Stand-in for the Hippy engine's promise (the engine is not served): a native-module method settles it
 * once, and the result goes to the callback of whoever made the call.
 */
public class Promise {
    public interface Callback {
        void onSettled(boolean resolved, Object value);
    }

    private final Callback mCallback;
    private boolean mSettled;

    public Promise(Callback callback) {
        mCallback = callback;
    }

    public void resolve(Object value) {
        settle(true, value);
    }

    public void reject(Object error) {
        settle(false, error);
    }

    private synchronized void settle(boolean resolved, Object value) {
        if (mSettled) {
            return;
        }
        mSettled = true;
        if (mCallback != null) {
            mCallback.onSettled(resolved, value);
        }
    }
}
