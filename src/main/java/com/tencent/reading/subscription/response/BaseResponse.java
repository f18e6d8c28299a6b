/*
 * Lets callers check a response for success and for empty data.
 */
package com.tencent.reading.subscription.response;

public interface BaseResponse {

    boolean isSuccess();

    boolean isDataEmpty();
}
