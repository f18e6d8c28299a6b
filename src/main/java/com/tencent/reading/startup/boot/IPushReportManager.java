/*
 * Service interface that sends a push report request either unconditionally or only when needed.
 */
package com.tencent.reading.startup.boot;

import com.tencent.common.manifest.annotation.Service;

@Service public interface IPushReportManager {
    void sendReportPushRequestIfNeed();

    void sendReportPushRequest();
}
