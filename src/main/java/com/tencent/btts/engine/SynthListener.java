package com.tencent.btts.engine;

import com.tencent.btts.TtsChunk;

/**
 * Gets the audio of a request, slice by slice, as an engine makes it.
 */
public interface SynthListener {
    void onChunk(TtsChunk chunk);
}
