package com.tencent.reading.bixin.video.components;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

/**
 * 小视频功能栏（分享、评论、下一个等）回调给右侧视图的事件
 */
public interface VideoFunctionListener {

    void onActionClick(int actionType, boolean isSet);

    void onCommentClick(View v);

    void onHiddenChanged(boolean hidden);

    void onItemChanged(Item item);

    void onPlayFinished();

    void onNextVideo();
}
