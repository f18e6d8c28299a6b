package com.tencent.mtt.hippy;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for the Hippy engine's context of one page instance: the host's context (an activity, for
 * one) with the engine context the page runs in.
 */
public class HippyInstanceContext extends ContextWrapper {
    private final HippyEngineContext mEngineContext;

    public HippyInstanceContext(Context base, HippyEngineContext engineContext) {
        super(base);
        mEngineContext = engineContext;
    }

    public HippyEngineContext getEngineContext() {
        return mEngineContext;
    }
}
