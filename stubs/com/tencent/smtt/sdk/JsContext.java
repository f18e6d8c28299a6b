package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the X5 SDK's page-less script context (the X5 core is not served): it keeps the
 * interfaces it is given; no script engine runs here, so an evaluation answers null.
 */
public class JsContext {
    private final Context mContext;
    private final Map<String, Object> mInterfaces = new HashMap<>();
    private final JsVirtualMachine mVirtualMachine = new JsVirtualMachine();

    public JsContext(Context context) {
        mContext = context;
    }

    public void addJavascriptInterface(Object object, String name) {
        mInterfaces.put(name, object);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }

    public JsVirtualMachine virtualMachine() {
        return mVirtualMachine;
    }

    /** The machine the context runs on. */
    public static class JsVirtualMachine {
        private boolean mDestroyed;

        public void destroy() {
            mDestroyed = true;
        }

        public boolean isDestroyed() {
            return mDestroyed;
        }
    }
}
