// Stand-in for outside code: the offline neural speech engine, a native library with its voice
// model that can't be had here. It loads nothing and reports every call as failed, so the engine
// proxy keeps the offline engine disabled and speaks through the online one.
package com.tencent.btts.engine.offline;

import android.content.Context;

import com.tencent.btts.TtsRequest;
import com.tencent.btts.engine.SynthEngine;
import com.tencent.btts.engine.SynthListener;

public class NNEngine extends SynthEngine {
    private static final int ERROR_NO_ENGINE = -1;

    @Override
    public int setParam(int param, long value) {
        return ERROR_NO_ENGINE;
    }

    @Override
    public int initialize(Context context, String dataPath, String license) {
        return ERROR_NO_ENGINE;
    }

    @Override
    public int synthesize(TtsRequest ttsRequest, Object options, SynthListener listener) {
        return ERROR_NO_ENGINE;
    }

    @Override
    public int setSpeaker(String speaker) {
        return ERROR_NO_ENGINE;
    }

    @Override
    public int load() {
        return ERROR_NO_ENGINE;
    }

    @Override
    public void release() {
    }

    @Override
    public void stop() {
    }
}
