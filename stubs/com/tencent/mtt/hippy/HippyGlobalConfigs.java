package com.tencent.mtt.hippy;

import android.content.Context;

/**
 * Stand-in for the Hippy engine's global settings: the application context the engine runs in.
 */
public class HippyGlobalConfigs {
    private final Context mContext;

    public HippyGlobalConfigs(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
