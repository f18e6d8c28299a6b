/*
 * Callback given a data request together with its response, through a start hook and an end hook.
 */
package com.tencent.ams.fusion.service.data;

public interface DataListener<T extends DataRequest, R extends DataResponse> {
    void onStart(T request, R response);

    void onEnd(T request, R response);
}
