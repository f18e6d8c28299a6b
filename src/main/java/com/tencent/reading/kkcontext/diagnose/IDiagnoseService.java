/*
 * A service contract with one call, uploadLog, that takes no arguments and returns nothing.
 */
package com.tencent.reading.kkcontext.diagnose;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IDiagnoseService {

    public void uploadLog();

}
