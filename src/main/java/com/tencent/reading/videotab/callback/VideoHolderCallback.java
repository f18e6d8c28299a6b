package com.tencent.reading.videotab.callback;

import android.view.View;

/**
 * Desc: holder中有video播放的时候的callback
 */

public interface VideoHolderCallback {

    /**
     * 绑定根view
     */
    void bindView(View root);

    /**
     * 开始播放的回调
     */
    void onVideoStart();

    /**
     * 暂停或者结束播放的回调
     */
    void onVideoStop();

}
