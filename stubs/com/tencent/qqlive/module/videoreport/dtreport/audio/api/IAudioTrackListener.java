/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): what an audio track tells the audio report about its stream.
 */
package com.tencent.qqlive.module.videoreport.dtreport.audio.api;

public interface IAudioTrackListener {

    long getDtAudioStreamLength();
}
