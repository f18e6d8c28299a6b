/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.dtreport.stdevent;

public class PlayParamConst {

    public enum PlayType {
        MANUAL, AUTO
    }

    public enum PlayLoopType {
        NO_LOOP, AUTO_LOOP, OTHER_LOOP
    }
}
