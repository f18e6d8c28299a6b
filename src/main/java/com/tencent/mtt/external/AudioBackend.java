package com.tencent.mtt.external;

import android.media.AudioTrack;

public interface AudioBackend {
    /**
     * The parameters mirror the AudioTrack constructor with the same argument order.
     */
    AudioTrack createAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat,
                                int bufferSizeInBytes, int mode);

    int getSampleRate();

    int getChannelCount();

    String getName();

    String getDescription();

    /**
     * The channel under which the host's plugins (the offline TTS engine) are looked up; the
     * default channel when the host names none.
     */
    default String getPluginChannel() {
        return "";
    }

    /**
     * 1 when the host wants the offline plugin engine first, 0 for the built-in engine.
     */
    default int getTTSMode() {
        return 0;
    }
}
