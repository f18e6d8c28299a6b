package com.tencent.reading.bixin.video.model;

/**
 * Plain holder pairing a cursor id with its time string.
 */
public class BixinVideoFeedCursor {
    public String cursorId;
    public String cursorTime;
}
