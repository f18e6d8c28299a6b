/*
 * A track appends clips and hands out a copy of its list; a clip keeps the path, type and times it
 * was made with, and its original duration is 0 until set.
 */
package com.tencent.thumbplayer.api.composition;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player SDK's composition factory (the SDK itself is not served): builds
 * a track that holds its clips in order, and clips that hold their path, type and times.
 */
public class TPMediaCompositionFactory {
    public static ITPMediaTrack createMediaTrack(int mediaType) {
        return new Track(mediaType);
    }

    public static ITPMediaTrackClip createMediaTrackClip(String filePath, int mediaType, long startTimeMs, long endTimeMs) {
        return new Clip(filePath, mediaType, startTimeMs, endTimeMs);
    }

    private static class Track implements ITPMediaTrack {
        private final int mediaType;
        private final List<ITPMediaTrackClip> clips = new ArrayList<>();

        Track(int mediaType) {
            this.mediaType = mediaType;
        }

        @Override
        public int getMediaType() {
            return mediaType;
        }

        /** Returns the clip's index in the track, or -1 for a null clip. */
        @Override
        public int addTrackClip(ITPMediaTrackClip clip) {
            if (clip == null) {
                return -1;
            }
            clips.add(clip);
            return clips.size() - 1;
        }

        @Override
        public List<ITPMediaTrackClip> getAllTrackClips() {
            return new ArrayList<>(clips);
        }
    }

    private static class Clip implements ITPMediaTrackClip {
        private final String filePath;
        private final int mediaType;
        private final long startTimeMs;
        private final long endTimeMs;
        private long originalDurationMs;

        Clip(String filePath, int mediaType, long startTimeMs, long endTimeMs) {
            this.filePath = filePath;
            this.mediaType = mediaType;
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
        }

        @Override
        public String getFilePath() {
            return filePath;
        }

        @Override
        public int getMediaType() {
            return mediaType;
        }

        @Override
        public long getStartTimeMs() {
            return startTimeMs;
        }

        @Override
        public long getEndTimeMs() {
            return endTimeMs;
        }

        @Override
        public long getOriginalDurationMs() {
            return originalDurationMs;
        }

        @Override
        public void setOriginalDurationMs(long durationMs) {
            this.originalDurationMs = durationMs;
        }
    }
}
