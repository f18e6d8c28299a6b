/*
 * Declares a memory listener with two callbacks: trim events carrying a phase and a level, and a
 * memory amount in kilobytes.
 */
package com.tencent.reading.kbcontext.performance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public interface IAppMemoryListener {

    /**
     * This annotation has source retention and defines no values, so it only marks int parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TrimPhase {}

    void onTrimEvent(@TrimPhase int phase, int level);

    void onMemoryTrigger(int triggerMemoryKB);

    /**
     * Gives both callbacks empty bodies, so a subclass overrides only the one it needs.
     */
    abstract class AbstractListener implements IAppMemoryListener {

        @Override
        public void onTrimEvent(@TrimPhase int phase, int level) {}

        @Override
        public void onMemoryTrigger(int triggerMemoryKB) {}
    }
}
