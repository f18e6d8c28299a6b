package com.tencent.reading.kkvideo.detail.view;

/**
 * A row of the video detail list: the adapter hands it the row's data.
 */
public interface VideoDetailItem {

    void setData(Object... data);
}
