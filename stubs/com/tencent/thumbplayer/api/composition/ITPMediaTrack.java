package com.tencent.thumbplayer.api.composition;

import java.util.List;

/**
 * Stand-in for the video player SDK's media track (the SDK itself is not served): an ordered list
 * of clips played one after the other.
 */
public interface ITPMediaTrack extends ITPMediaAsset {
    int getMediaType();

    int addTrackClip(ITPMediaTrackClip clip);

    List<ITPMediaTrackClip> getAllTrackClips();
}
