package com.tencent.mtt.hippy;

import android.content.Context;

import com.tencent.mtt.hippy.adapter.font.DefaultFontScaleAdapter;

/**
 * Stand-in for the Hippy engine's global settings: the application context the engine runs in and
 * the font-scale adapter the host gave it.
 */
public class HippyGlobalConfigs {
    private final Context mContext;
    private final DefaultFontScaleAdapter mFontScaleAdapter;

    public HippyGlobalConfigs(Context context, DefaultFontScaleAdapter fontScaleAdapter) {
        mContext = context;
        mFontScaleAdapter = fontScaleAdapter != null ? fontScaleAdapter : new DefaultFontScaleAdapter();
    }

    public Context getContext() {
        return mContext;
    }

    public DefaultFontScaleAdapter getFontScaleAdapter() {
        return mFontScaleAdapter;
    }
}
