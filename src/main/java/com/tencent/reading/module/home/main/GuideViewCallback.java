package com.tencent.reading.module.home.main;

import android.view.View;

/**
 * Lets channel controllers place a guide view in the stick container and remove it again.
 */
public interface GuideViewCallback {
    void onHide();

    void onShow(View view);
}
