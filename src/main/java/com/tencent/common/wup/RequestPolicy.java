package com.tencent.common.wup;

/**
 * How a request is sent: FAST_MODE_POLICY sends it once with short time-outs and no retry.
 */
public enum RequestPolicy {
    DEFAULT_POLICY,
    FAST_MODE_POLICY
}
