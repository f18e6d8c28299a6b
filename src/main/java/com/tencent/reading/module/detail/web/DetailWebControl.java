/*
 * Declares what a detail-page web view can ask its host to do, such as change the title, hide the
 * navigation bar, limit touch and sliding, show big images or share to WeChat.
 */
package com.tencent.reading.module.detail.web;

import com.tencent.reading.module.detail.DetailHost;

public interface DetailWebControl extends DetailHost {
    @Override
    void changeToComment();

    void changeWebBrowserTitle(String title);

    void enableTouchArea(boolean enable);

    void hiddenNavigationBar(boolean hidden);

    boolean isEnableShowBigImg();

    boolean isSlideDisable();

    void onTitleHidden(boolean hidden);

    void setOnlyLeftEdge(boolean onlyLeftEdge);

    void shareToWX(int flag);

    void showInterestTips(String action, boolean add);
}
