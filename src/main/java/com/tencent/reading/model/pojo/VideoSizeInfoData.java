/*
 * Wraps a list of VideoSizeInfo with a null-safe getter.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播视频各清晰度的信息
 */
public class VideoSizeInfoData implements Serializable {
    private static final long serialVersionUID = 14505577600076L;

    public List<VideoSizeInfo> data;

    public List<VideoSizeInfo> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<VideoSizeInfo> data) {
        // Passing null here makes the next getData call create and store a fresh empty list.
        this.data = data;
    }
}
