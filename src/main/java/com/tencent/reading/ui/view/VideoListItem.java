package com.tencent.reading.ui.view;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

/**
 * A row of a video list: where its player sits, whether it holds a video, and its cover and
 * video clicks.
 */
public interface VideoListItem {

    int getRelativeTopMargin();

    void setFakeViewVisibility(boolean visible);

    void onVideoClick(Item item, View view);

    void onCoverClick(Item item, View view);

    boolean isVideoItem();

    ListVideoHolderView getVideoHolderView();

    void setEnablePlayBtn(boolean enable);
}
