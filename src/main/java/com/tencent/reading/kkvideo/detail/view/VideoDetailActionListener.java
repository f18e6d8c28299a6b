package com.tencent.reading.kkvideo.detail.view;

import android.view.View;

/**
 * Told about the clicks in the video detail list's rows: the action id, the clicked view and the
 * row's data.
 */
public interface VideoDetailActionListener {

    void onViewActionClick(int actionId, View clickedView, Object... data);
}
