/*
 * Server reply to an arrival report; code 0 means success.
 */
package com.tencent.reading.push.notify.reporter;

public class PushArriveResponse {
    public int code;
    public String errMsg;
}
