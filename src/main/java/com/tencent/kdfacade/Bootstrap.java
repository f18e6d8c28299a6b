/*
 * Stores the feature config and app context in static holders, then switches debug flags from the
 * config's enabled value.
 */
package com.tencent.kdfacade;

import android.content.Context;

import com.tencent.mtt.ContextHolder;

public class Bootstrap {
    public static void init(Context context , FeatureConfig config){
        com.tencent.mtt.prefs.ConfigHolder.setConfig(config);
        ContextHolder.initAppContext(context);
        com.tencent.supplier.DebugFlags.setEnabled(config.isEnabled());
    }
}
