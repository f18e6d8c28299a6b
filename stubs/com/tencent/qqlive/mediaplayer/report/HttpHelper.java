/*
 * Stand-in for the video SDK's HTTP settings (outside code, not served by any registry): the
 * per-attempt connect and read time-outs (one entry per try, three tries) and the user agent.
 */
package com.tencent.qqlive.mediaplayer.report;

public class HttpHelper {

    public static int[] connectTimeOut = {5000, 10000, 15000};
    public static int[] readTimeOut = {5000, 10000, 15000};
    public static String userAgent = "qqlive";
}
