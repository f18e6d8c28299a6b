package com.tencent.renews.network.http.dau;

import com.tencent.renews.network.http.request.CancellableRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DauReporterTest {

    // A flush reports each pending record once: the next countdown's flush has nothing left to send again.
    @Test
    public void aFlushLeavesNoRecordToReportAgain() {
        DauReporter reporter = DauReporter.getInstance();
        CancellableRequest request = new CancellableRequest();
        request.setUrl("https://example.test/getSubNewsChlidInterest");
        reporter.addRecord(request);

        reporter.reportPending();

        assertTrue(reporter.pendingRecords.isEmpty());
    }
}
