package com.tencent.thumbplayer.api.composition;

/**
 * Stand-in for the video player SDK's clip of a media track (the SDK itself is not served).
 */
public interface ITPMediaTrackClip extends ITPMediaAsset {
    String getFilePath();

    int getMediaType();

    long getStartTimeMs();

    long getEndTimeMs();

    long getOriginalDurationMs();

    void setOriginalDurationMs(long durationMs);
}
