/*
 * An empty Serializable holder with no fields beyond its version id.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 图文直播里的视频
 */
public class ImgTxtLiveVideoData implements Serializable {
    private static final long serialVersionUID = 983781511637L;
}
