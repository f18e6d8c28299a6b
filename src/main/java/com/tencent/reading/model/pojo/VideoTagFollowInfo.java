/*
 * Serializable type with only a version id: no fields and no logic.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 视频标签的关注状态
 */
public class VideoTagFollowInfo implements Serializable {
    private static final long serialVersionUID = 5341400882092L;
}
