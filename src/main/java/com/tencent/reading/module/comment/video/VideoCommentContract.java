/*
 * Groups the video comment interfaces: Presenter only extends the empty VideoCommentPresenter, and
 * setPresenter accepts any Object.
 */
package com.tencent.reading.module.comment.video;

/**
 * 视频评论的视图与 presenter 约定：视图通过 setPresenter 接收它的 presenter。
 */
public interface VideoCommentContract {

    interface VideoCommentPresenter {
    }

    interface Presenter extends VideoCommentPresenter {
    }

    interface VideoCommentView {
        void setPresenter(Object presenter);
    }
}
