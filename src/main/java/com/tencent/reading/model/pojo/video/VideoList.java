/*
 * Serializable type holding only a version id, with no fields or behavior.
 */
package com.tencent.reading.model.pojo.video;

import java.io.Serializable;

/**
 * 视频列表
 */
public class VideoList implements Serializable {
    private static final long serialVersionUID = 6523401180357816473L;
}
