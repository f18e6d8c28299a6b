package com.tencent.ams.fusion.service.data;

/**
 * A request for data, such as a splash order request or its parameters.
 */
public interface DataRequest {
}
