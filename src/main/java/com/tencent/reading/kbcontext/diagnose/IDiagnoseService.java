/*
 * Service contract with a single no-argument void method, uploadLog.
 */
package com.tencent.reading.kbcontext.diagnose;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IDiagnoseService {
    void uploadLog();
}
