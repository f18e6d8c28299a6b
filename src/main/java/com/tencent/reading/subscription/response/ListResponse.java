/*
 * Marker subtype of the success and empty-data checks, adding no methods.
 */
package com.tencent.reading.subscription.response;

public interface ListResponse extends BaseResponse{
}
