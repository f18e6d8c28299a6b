/*
 * Callbacks from the small-video function bar to its right-side view for share, more, like,
 * comment, copy-link and play-next actions.
 */
package com.tencent.reading.bixin.video.components;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

/**
 * 小视频功能栏（分享、评论、下一个等）回调给右侧视图的事件，名字是 SmallVideoFunctionBar 调用的名字
 */
public interface VideoFunctionListener {

    void onShareClick(int position, boolean isSet);

    void onMoreClick(View v);

    void onLike(boolean keepValue);

    void onCommentClick(Item item);

    void onCopyUrlClick();

    void onPlayNextClick();
}
