// Stand-in for outside code: the browser core's Beacon statistics entry, written from its one caller.
// It sends nothing.
package com.tencent.tbs.common.stat.beacon;

public class BeaconStat {
    /** Reports an event key; the stand-in has no analytics service and drops it. */
    public static void report(String eventKey) {
    }
}
