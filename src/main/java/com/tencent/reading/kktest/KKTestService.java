/*
 * Lazily created singleton implementing IKKTestServive: getInstance builds the instance on the
 * first call and returns the same one afterwards, and doTest does nothing.
 */
package com.tencent.reading.kktest;

import com.tencent.reading.kkcontext.test.facade.IKKTestServive;

public class KKTestService implements IKKTestServive {

    private KKTestService() {
    }

    private static KKTestService instance;

    public static KKTestService getInstance() {
        if (instance == null) {
            instance = new KKTestService();
        }
        return instance;
    }

    @Override
    public void doTest() {
    }
}
