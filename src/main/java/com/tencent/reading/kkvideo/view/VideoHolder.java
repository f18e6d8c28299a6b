/*
 * Contract for a list row that hosts a playable video, identified by its vid.
 */
package com.tencent.reading.kkvideo.view;

import android.view.View;

public interface VideoHolder {
    View getConvertView();

    View getHolderView();

    String getVid();

    void setPlaying(boolean playing);
}
