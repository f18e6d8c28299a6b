package com.tencent.mtt.browser.push.service;

/**
 * One push connection error as PushErrorLogger gathers it. toString gives the log line that
 * uploadPendingLog reads back: key=value pairs joined with '&'.
 */
class PushErrorRecord {
    int errorCode;
    int subCode;
    int status;
    int handled;
    long time;
    long cost;
    String exception;
    String info;
    String result;
    String address;
    String server;
    String target;

    @Override
    public String toString() {
        return "errorCode=" + errorCode + "&subCode=" + subCode + "&status=" + status + "&handled=" + handled
                + "&time=" + time + "&cost=" + cost + "&exception=" + clean(exception) + "&info=" + clean(info)
                + "&result=" + clean(result) + "&address=" + clean(address) + "&server=" + clean(server)
                + "&target=" + clean(target);
    }

    /** The line format has no escaping, so the separators and line breaks are dropped from values. */
    private static String clean(String value) {
        return value == null ? "" : value.replaceAll("[&=\\r\\n]", " ");
    }
}
