package com.tencent.reading.utils.immersive;

import android.view.View;

/**
 * The immersive status bar helpers of {@link com.tencent.reading.utils.dimen.ImmersiveHelper},
 * under the names some pages use: each pads the view below the status bar for the host.
 */
public class ImmersiveHelper extends com.tencent.reading.utils.dimen.ImmersiveHelper {

    /**
     * A page that draws under the status bar when it says so.
     */
    public interface ImmersiveActivity {
        boolean isImmersiveEnabled();
    }

    public static void applyImmersive(View target, ImmersiveHost host, int type) {
        applyImmersivePadding(target, host, type);
    }

    public static void apply(View target, ImmersiveHost host, int type) {
        applyImmersivePadding(target, host, type);
    }

    public static void setupImmersiveTitleBar(View target, ImmersiveHost host, int type) {
        applyImmersivePadding(target, host, type);
    }

    public static void adaptTitleBar(View target, ImmersiveHost host, int type) {
        applyImmersivePadding(target, host, type);
    }

    public static void setupTitleView(View target, ImmersiveHost host, int type) {
        applyImmersivePadding(target, host, type);
    }
}
