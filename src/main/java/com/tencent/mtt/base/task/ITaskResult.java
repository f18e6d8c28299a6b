/*
 * Handles a finished picture task's bytes and HTTP response along with its url, source, file name
 * and extra text; callers go through PROXY, a ServiceProxy created for this interface.
 */
package com.tencent.mtt.base.task;

import com.tencent.basesupport.ServiceProxy;
import com.tencent.common.http.MttResponse;

public interface ITaskResult {
    public static final ServiceProxy<ITaskResult> PROXY = ServiceProxy.create(ITaskResult.class);

    void handlePictureTaskResult(byte[] data, MttResponse response, String url, String source, String fileName, String extra);
}
