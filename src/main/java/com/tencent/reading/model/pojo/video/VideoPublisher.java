/*
 * Serializable type holding only a version id, with no fields or behavior.
 */
package com.tencent.reading.model.pojo.video;

import java.io.Serializable;

/**
 * 视频的发布者
 */
public class VideoPublisher implements Serializable {
    private static final long serialVersionUID = 12945185475123L;
}
