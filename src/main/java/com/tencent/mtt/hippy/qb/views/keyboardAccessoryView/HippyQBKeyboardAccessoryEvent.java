/*
 * Wraps the onAccessoryChange view event. send packs an action code and a height into a HippyMap
 * under the keys action and height, then dispatches the map from the given view.
 */
package com.tencent.mtt.hippy.qb.views.keyboardAccessoryView;

import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class HippyQBKeyboardAccessoryEvent extends HippyViewEvent {
    public HippyQBKeyboardAccessoryEvent() {
        super("onAccessoryChange");
    }

    public void send(View view, int action, int height) {
        HippyMap value = new HippyMap();
        value.pushInt("action", action);
        value.pushInt("height", height);

        super.send(view, value);
    }
}
