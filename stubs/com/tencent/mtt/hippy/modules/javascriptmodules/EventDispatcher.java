package com.tencent.mtt.hippy.modules.javascriptmodules;

/**
 * Stand-in for the Hippy engine's script module that hands native events to a page's script.
 */
public interface EventDispatcher extends HippyJavaScriptModule {
    void receiveNativeEvent(String eventName, Object params);

    void receiveUIComponentEvent(int id, String eventName, Object params);
}
