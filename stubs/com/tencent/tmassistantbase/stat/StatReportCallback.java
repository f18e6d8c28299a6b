// Stand-in for outside code: the app-store SDK's stat report listener, written from its one implementer.
package com.tencent.tmassistantbase.stat;

import com.tencent.tmassistantbase.jce.StatReportRequest;
import com.tencent.tmassistantbase.jce.StatReportResponse;

public interface StatReportCallback {
    void onReportFinish(int seq, StatReportRequest request, StatReportResponse response, int errorCode);
}
