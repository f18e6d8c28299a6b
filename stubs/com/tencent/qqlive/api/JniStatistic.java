/*
 * Stand-in for the video SDK's native statistics library (outside code, a JNI library that is not
 * served by any registry and not rebuilt). No native library is loaded here, so isLoadSucceed()
 * answers false and the app's JniReport keeps its native reporting switched off; the other calls
 * are no-ops that answer "nothing reported".
 */
package com.tencent.qqlive.api;

public class JniStatistic {

    public static boolean isLoadSucceed() {
        return false;
    }

    public static void setCommand(short cmd) {
    }

    public static void saveReportData(String staInfo) {
    }

    public static void reportUnSuccedData(String server, int port, boolean flag, int timeout, String staInfo) {
    }

    public static void setIntKV(short key, int value) {
    }

    public static void setLongKV(short key, long value) {
    }

    public static void setStringKV(short key, String value) {
    }

    public static void getTimeVal(long[] vals) {
    }

    public static void setTimeVal(short key, long startTime, long endTime) {
    }

    public static int report(String url, short tranId, boolean flag, int timeout) {
        return -1;
    }

    public static void clear() {
    }

    public static void setTime(short key) {
    }
}
