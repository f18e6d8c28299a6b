/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): its audio track plays as the platform's AudioTrack and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.dtreport.audio.playback;

import android.media.AudioTrack;

public class ReportAudioTrack extends AudioTrack {

    public ReportAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat,
                            int bufferSizeInBytes, int mode) {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
    }
}
