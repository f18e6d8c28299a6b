/*
 * Sets up the SDK: checks the config, stores the application context, then applies the config's
 * debug flag.
 */
package com.tencent.kdfacade;

import android.content.Context;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.params.Preconditions;
import com.tencent.supplier.DebugFlags;

public class SdkInitializer {
    public static void init(Context context, SdkConfig config) {
        // Checked first, so a null config fails before any global state is touched.
        Preconditions.requireNonNull(config);
        ContextHolder.initAppContext(context);
        DebugFlags.setEnabled(config.enabled);
    }
}
