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
}
