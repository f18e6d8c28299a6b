package com.tencent.viola.module;

import com.tencent.viola.core.ViolaInstance;

/**
 * Stand-in for the viola script engine's module base (the viola SDK is not served): a module that
 * a page's script calls by name; it keeps the instance it is bound to.
 */
public abstract class BaseModule {
    private ViolaInstance violaInstance;

    public abstract String getModuleName();

    public ViolaInstance getViolaInstance() {
        return violaInstance;
    }

    public void onActivityDestroy() {
    }
}
