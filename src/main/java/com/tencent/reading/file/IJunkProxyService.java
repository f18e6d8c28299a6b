/*
 * Interface marked with @Service that declares two no-argument, no-result operations:
 * preLoadJunkLottieRes and startScan.
 */
package com.tencent.reading.file;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IJunkProxyService {
    void preLoadJunkLottieRes();

    void startScan();
}
