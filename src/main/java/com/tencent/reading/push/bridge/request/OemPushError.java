package com.tencent.reading.push.bridge.request;

/**
 * The error that a failed push request hands to PushCallback.onFailure, beside its message; null
 * when the failure came from parsing the answer.
 */
public class OemPushError {
}
