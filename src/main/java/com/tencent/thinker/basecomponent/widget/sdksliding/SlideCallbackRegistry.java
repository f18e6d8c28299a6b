/*
 * Holds slide callbacks and releases them. releaseAll sends onReleased to each non-null callback
 * and then empties the list, while dispatchCallback either reports a release or asks a callback
 * whether it canHandle this registry.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

import java.util.ArrayList;
import java.util.List;

public class SlideCallbackRegistry {
    private List<SlideCallback> callbacks = new ArrayList<>();
    private boolean enabled = true;

    public void releaseAll() {
        for (SlideCallback slideCallback : callbacks) {
            dispatchCallback(slideCallback, true);
        }
        callbacks.clear();
    }

    /**
     * When releasing, the result is always false; otherwise it is canHandle's answer, and a null
     * callback gives false.
     */
    private boolean dispatchCallback(SlideCallback callback, boolean releasing) {
        if (callback != null) {
            if (releasing) {
                callback.onReleased(this);
                return false;
            } else {
                return callback.canHandle(this);
            }
        }
        return false;
    }

    public interface SlideCallback {
        void onReleased(SlideCallbackRegistry resource);

        boolean canHandle(SlideCallbackRegistry resource);
    }
}
