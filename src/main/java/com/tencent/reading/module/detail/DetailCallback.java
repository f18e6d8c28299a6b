package com.tencent.reading.module.detail;

import com.tencent.reading.model.pojo.Item;

/**
 * Operations a detail page offers to its hosting container and callers.
 */
public interface DetailCallback {
    void changeToComment();
    String getChlid();

    String getClickPosition();

    Item getmItem();

    void onChannelGuideBarClick();

    void quitActivity();

    void selectChannel(String str);

    void setCommentPosY(int i2);

    void setIfAllowShowBackGuide(boolean z);
}
