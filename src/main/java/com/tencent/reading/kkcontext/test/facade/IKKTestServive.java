/*
 * Service interface, marked @Service, with one no-argument doTest operation.
 */
package com.tencent.reading.kkcontext.test.facade;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IKKTestServive {

    void doTest();

}
