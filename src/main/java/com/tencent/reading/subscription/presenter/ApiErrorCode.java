package com.tencent.reading.subscription.presenter;

/**
 * How a list load ended, handed from the presenters to their views' onLoadComplete.
 */
public enum ApiErrorCode {
    SUCCESS,
    FAILURE,
    NETWORK_UNAVAILABLE
}
