/*
 * Listener for low-memory cleanup, where onTrimEvent fires in two phases. AbstractListener lets an
 * implementer override only the callback it needs.
 */
package com.tencent.reading.kkcontext.performance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAppMemoryListener {

    /**
     * Source-only marker for int parameters that must hold BeforeTrim or AfterTrim.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TrimPhase {
    }

    int BeforeTrim = 1;
    int AfterTrim = 2;

    /**
     * 手机内存不足时的清理回调，会出现两次：BeforeTrim之后进行自己的内存清理，AfterTrim表示清理完成
     *
     * @param phase BeforeTrim/AfterTrim
     * @param kb    AfterTrim阶段时的上报显示内存大小，单位KB
     */
    void onTrimEvent(@TrimPhase int phase, int kb);

    void onMemoryTrigger(int reason);

    /**
     * Both methods have empty bodies, so a subclass silently ignores any event it does not
     * override.
     */
    abstract class AbstractListener implements IAppMemoryListener {

        @Override
        public void onTrimEvent(int phase, int current) {

        }

        @Override
        public void onMemoryTrigger(int reason) {

        }

    }
}
