/*
 * Extends the reporting audio track so its listener method getDtAudioStreamLength returns
 * audioStreamLength, which starts at 0 until callers set it; playback setup passes straight to the
 * parent constructor.
 */
package com.tencent.thinker.bizmodule.declaim;

import com.tencent.qqlive.module.videoreport.dtreport.audio.api.IAudioTrackListener;
import com.tencent.qqlive.module.videoreport.dtreport.audio.playback.ReportAudioTrack;

public class DeclaimAudioTrack extends ReportAudioTrack implements IAudioTrackListener {
    public long audioStreamLength = 0; // 音频流长度

    public DeclaimAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) throws IllegalArgumentException {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
    }

    @Override
    public long getDtAudioStreamLength() {
        return audioStreamLength;
    }
}
