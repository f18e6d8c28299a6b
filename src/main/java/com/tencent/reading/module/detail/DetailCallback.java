/*
 * Host contract: returns the current Item, channel id and click position, and handles comment
 * switching, channel selection, quitting and back-guide permission.
 */
package com.tencent.reading.module.detail;

import com.tencent.reading.model.pojo.Item;

public interface DetailCallback {
    void changeToComment();
    String getChlid();

    String getClickPosition();

    Item getmItem();

    void onChannelGuideBarClick();

    void quitActivity();

    void selectChannel(String channelName);

    void setCommentPosY(int posY);

    void setIfAllowShowBackGuide(boolean allow);
}
