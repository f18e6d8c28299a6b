/*
 * Declares a nested listener that reports visibility, focus and enabled-state changes as boolean
 * flags.
 */
package com.tencent.thinker.basecomponent.widget.controller.listener;

public interface ActivityHelper {

    interface Listener {
        void onVisibilityChanged(boolean z, boolean z2);

        void onFocusChanged(boolean z);

        void onEnabledChanged(boolean z);
    }
}
