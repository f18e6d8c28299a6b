/*
 * Stand-in for the Hippy engine's view event (the engine's renderer is not rebuilt): sends a named
 * event of a native view to the script through the engine's event dispatcher.
 */
package com.tencent.mtt.hippy.uimanager;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;

public class HippyViewEvent {
    private final String eventName;

    public HippyViewEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Nothing is sent for a view outside a Hippy instance.
     */
    public void send(View view, Object params) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (!(context instanceof HippyInstanceContext)) {
            return;
        }
        HippyEngineContext engineContext = ((HippyInstanceContext) context).getEngineContext();
        if (engineContext == null || engineContext.getModuleManager() == null) {
            return;
        }
        engineContext.getModuleManager().getJavaScriptModule(EventDispatcher.class)
                .receiveUIComponentEvent(view.getId(), eventName, params);
    }
}
