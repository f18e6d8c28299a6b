package com.tencent.thumbplayer.api.composition;

/**
 * Stand-in for the video player SDK's playable media asset (the SDK itself is not served).
 */
public interface ITPMediaAsset {
}
