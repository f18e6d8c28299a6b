/*
 * Service interface that returns an rsn string and reports an error tied to a url.
 */
package com.tencent.reading.http;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IShadowManagerService {

    String getRsn();

    void reportAdReportError(String url, Throwable error);

}
