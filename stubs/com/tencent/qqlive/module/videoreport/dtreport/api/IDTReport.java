/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.dtreport.api;

import java.util.Map;

public interface IDTReport {
    boolean dtEvent(Object object, String eventName, Map<String, String> params, boolean isImmediate);

    boolean dtEvent(Object object, String eventName, Map<String, String> params, boolean isImmediate, String tunnel);
}
