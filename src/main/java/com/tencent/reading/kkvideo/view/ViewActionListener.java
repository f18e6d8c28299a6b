package com.tencent.reading.kkvideo.view;

import android.view.View;

/**
 * 监听某个 View 的某些特定行为，比如点赞。
 */
public interface ViewActionListener {

    /**
     * @param v - 被操作的 View
     * @param actionType - 执行的具体行为
     */
    void onViewAction(View v, String actionType);
}
