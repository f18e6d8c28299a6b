/*
 * One launch strategy, run by process and labelled by getName.
 */
package com.tencent.reading.push.assist.launch;

import com.tencent.reading.push.assist.AssistPushAPPInfo;

public interface AssistProcessor {
    void process(AssistProcessorListener callback, AssistPushAPPInfo assistPushAPPInfo);

    String getName();
}
