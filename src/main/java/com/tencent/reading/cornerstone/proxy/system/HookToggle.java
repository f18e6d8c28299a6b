/*
 * Couples the two halves of the ActivityThread hook behind a factory. PROVIDER always returns
 * ENABLED, whose enable installs the instrumentation and handler hooks and turns receiver and
 * service interception on; disable only turns interception off.
 */
package com.tencent.reading.cornerstone.proxy.system;

import com.tencent.reading.cornerstone.Factory;

public interface HookToggle {

    Factory<HookToggle> PROVIDER = new Factory<HookToggle>() {
        @Override
        public HookToggle create() {
            return ENABLED;
        }
    };

    HookToggle ENABLED = new HookToggle() {
        @Override
        public void enable() {
            StoneInstrumentation.hookInstrumentationAndHandler();
            StoneInstrumentation.hookActivityThread(true);
        }

        @Override
        public void disable() {
            StoneInstrumentation.hookActivityThread(false);
        }
    };

    void enable();

    void disable();

}
