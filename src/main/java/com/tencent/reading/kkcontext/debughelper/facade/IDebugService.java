/*
 * Service interface, marked @Service, with one no-argument testDebug operation.
 */
package com.tencent.reading.kkcontext.debughelper.facade;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IDebugService {

    void testDebug();
}
