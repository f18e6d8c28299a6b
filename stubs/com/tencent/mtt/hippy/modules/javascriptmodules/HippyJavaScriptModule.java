package com.tencent.mtt.hippy.modules.javascriptmodules;

/**
 * Stand-in for the Hippy engine's marker of an interface whose calls go to script.
 */
public interface HippyJavaScriptModule {
}
