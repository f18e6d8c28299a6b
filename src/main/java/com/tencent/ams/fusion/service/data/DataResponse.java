package com.tencent.ams.fusion.service.data;

/**
 * The answer to a {@link DataRequest}, such as the splash orders it returned.
 */
public interface DataResponse {
}
