/*
 * Compares the two PvParamsBuilder classes, one in the async package and one in the report
 * package, on the params each builds from a CommContentPV.
 */
package com.tencent.mtt.base.stat.async;

import MTT.CommContentPV;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

public class PvParamsBuilderTest {

    @Test
    public void theAppKeysHostAndTheHostNameBothReachTheReport() {
        CommContentPV pv = new CommContentPV();
        pv.sAppKey = "Novel";
        pv.sHostName = "news.example.com";

        HashMap<String, String> params = PvParamsBuilder.buildParams(pv);
        assertEquals("qb://ext/novel", params.get("host"));
        assertEquals("news.example.com", params.get("hostName"));

        // With video, the report-package builder gives INVALIDATE as the host, while hostName
        // still passes through.
        pv.sAppKey = "video";
        HashMap<String, String> twin = com.tencent.mtt.base.stat.report.PvParamsBuilder.buildPvParams(pv);
        assertEquals("INVALIDATE", twin.get("host"));
        assertEquals("news.example.com", twin.get("hostName"));
    }
}
