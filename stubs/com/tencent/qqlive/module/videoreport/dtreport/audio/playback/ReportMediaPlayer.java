/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): its media player plays as the platform's MediaPlayer and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.dtreport.audio.playback;

import android.media.MediaPlayer;

public class ReportMediaPlayer extends MediaPlayer {
}
