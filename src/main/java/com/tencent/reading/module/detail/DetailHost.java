package com.tencent.reading.module.detail;

import android.content.Intent;

import com.tencent.reading.model.pojo.Item;

/**
 * A screen that shows one article's detail (an activity or a fragment), as its page parts and
 * script bridges drive it.
 */
public interface DetailHost extends DetailCallback {
    Item getmItem();

    String getChlid();

    String getClickPosition();

    String parseSchema(Intent intent);

    void quitActivity();

    boolean canBeCleared();

    void setCanBeCleared(boolean canBeCleared);

    void onChannelGuideBarClick();

    void changeToComment();

    void selectChannel(String channelName);

    void backToSplashBySchema();

    void setIfAllowShowBackGuide(boolean isAllow);

    void setCommentPosY(int posY);
}
