/*
 * Abstract contract for the offline and online engines that EngineProxy drives, with int return
 * codes that EngineProxy treats as failed when nonzero. The enabled flag is plain state set
 * through setEnabled or by load. EngineProxy and HttpSynthEngine.synthesize check it before use.
 */
package com.tencent.btts.engine;

import android.content.Context;

import com.tencent.btts.TtsRequest;

public abstract class SynthEngine {
    public abstract int setParam(int param, long value);
    public abstract int initialize(Context context, String dataPath, String license);
    public abstract int synthesize(TtsRequest ttsRequest, Object options, SynthListener listener);
    public abstract int setSpeaker(String speaker);
    public abstract int load();

    public abstract void release();
    public abstract void stop();

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
