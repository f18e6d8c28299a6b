/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.constants;

public enum ReportPolicy {
    REPORT_POLICY_ALL, REPORT_POLICY_CLICK, REPORT_POLICY_EXPOSURE, REPORT_POLICY_NONE
}
