/*
 * Holds SlideCallback instances and releases them together: clearAll calls onRelease on each one,
 * then empties the list.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

import java.util.ArrayList;
import java.util.List;

public class SlideCallbackList {
    private List<SlideCallback> listeners = new ArrayList<>();
    public boolean enabled = true;

    /**
     * With release false it returns the callback's onCheck result; a null callback is not called
     * and yields false.
     */
    private boolean dispatchCallback(SlideCallback cb, boolean release) {
        if (cb != null) {
            if (!release) {
                return cb.onCheck(this);
            } else {
                cb.onRelease(this);
            }
        }
        return false;
    }

    public void clearAll() {
        for (SlideCallback callback : listeners) {
            dispatchCallback(callback, true);
        }
        listeners.clear();
    }

    public interface SlideCallback {
        boolean onCheck(SlideCallbackList list);
        void onRelease(SlideCallbackList list);
    }
}
