package com.tencent.reading.videotab.listener;

import android.view.View;

/**
 * Like and dislike events of a video item, from its function bar, its like button and its share
 * sheet. Each user overrides only the events it handles; the others do nothing.
 * The share sheet reports its events as onLikeSelected and onDislike, which hand on to onLike and
 * onDislikeClick, the forms the item views handle.
 */
public abstract class DislikeCallback {

    /** The share sheet or the function bar is shown. */
    public void onShow() {
    }

    /** The share sheet closes. */
    public void onDismiss() {
    }

    /** The dislike panel is left without a choice. */
    public void onCancel() {
    }

    /** The list should fetch a replacement for the disliked item. */
    public void onRefresh() {
    }

    /** The dislike button (anchor) was pressed. */
    public void onDislikeClick(View anchor) {
    }

    /** Dislike chosen in the share sheet; the anchor may be null. */
    public void onDislike(View anchor) {
        onDislikeClick(anchor);
    }

    /** Like chosen. */
    public void onLike() {
    }

    /** Like chosen in the share sheet. */
    public void onLikeSelected() {
        onLike();
    }

    /** The like button turned on. */
    public void onLiked() {
    }

    /** The like button turned off. */
    public void onUnliked() {
    }
}
