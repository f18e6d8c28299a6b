/*
 * Sends one area-element report for the article area's push_feedback button, tagged with sourceId.
 * Unlike the panel's reports, it sets no action info.
 */
package com.tencent.reading.push.feedback;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;

public class PushFeedbackReporter {

    public static void report(String sourceId) {
        AreaElementReport.create()
                .setArea("article")
                .setElementInfo(ElementInfoFactory.buttonInfo("push_feedback", sourceId))
                .sendDefault();
    }
}
