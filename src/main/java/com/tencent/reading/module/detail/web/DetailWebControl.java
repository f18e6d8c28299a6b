package com.tencent.reading.module.detail.web;

import com.tencent.reading.module.detail.DetailHost;

public interface DetailWebControl extends DetailHost {
    @Override
    void changeToComment();

    void changeWebBrowserTitle(String str);

    void enableTouchArea(boolean z);

    void hiddenNavigationBar(boolean z);

    boolean isEnableShowBigImg();

    boolean isSlideDisable();

    void onTitleHidden(boolean z);

    void setOnlyLeftEdge(boolean z);

    void shareToWX(int i);

    void showInterestTips(String str, boolean z);
}
