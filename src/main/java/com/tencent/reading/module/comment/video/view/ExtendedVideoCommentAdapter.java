/*
 * Extends the video comment view so that an optional CommentListController mirrors what happens to
 * it. Every overridden hook except release first runs the superclass behaviour. Then, when
 * commentListController is not null, it forwards the same event or data to that controller, so the
 * inherited list stays the primary view and the controller follows it. The controller is a public
 * field assigned from outside, and while it is null the class behaves exactly like
 * VideoCommentAdapter. getTypedPresenters gathers the exposure trackers of the current section,
 * the last section and the controller into one map.
 */
package com.tencent.reading.module.comment.video.view;

import android.content.Context;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.CommentRecyclerView;
import com.tencent.reading.module.comment.CommentListController;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.module.webdetails.DetailViewCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendedVideoCommentAdapter extends VideoCommentAdapter {
    /**
     * Optional mirror of this adapter's state. Each hook reads it afresh at call time, so calls
     * made before it is assigned are not replayed onto it later.
     */
    public CommentListController commentListController;

    public ExtendedVideoCommentAdapter(Context context, DetailViewCallback detailViewCallback, DetailPageConfig detailPageConfig, CommentPresenter.CommentHandler commentDetailSwipeHandler, CommentRecyclerView commentRecyclerView, CommentPresenter commentPresenter) {
        super(context, detailViewCallback, detailPageConfig, commentDetailSwipeHandler, commentRecyclerView, commentPresenter);
    }

    // keys: 1 header, 2 footer, 0 comment list
    public Map<Integer, CommentListController.CommentExposeTracker> getTypedPresenters() {
        // A new map is built on every call, so callers may keep or change it. A missing tracker
        // leaves its key out rather than mapping it to null, and an empty map means none was
        // available.
        Map<Integer, CommentListController.CommentExposeTracker> presenters = new HashMap<>();
        CommentListController.CommentExposeTracker headerPresenter = getCurrentSectionInfo();
        if (null != headerPresenter) {
            presenters.put(1, headerPresenter);
        }
        CommentListController.CommentExposeTracker footPresenter = getSectionInfoAtLastPos();
        if (null != footPresenter) {
            presenters.put(2, footPresenter);
        }
        // Entry 0 needs both the controller and its tracker, so it is absent whenever
        // commentListController is null.
        if (null != commentListController) {
            CommentListController.CommentExposeTracker anyPresenter = commentListController.getExposeTracker();
            if (null != anyPresenter) {
                presenters.put(0, anyPresenter);
            }
        }
        return presenters;
    }

    @Override
    public void updateLoadingState(int state) {
        // The same loading state integer goes unchanged to resumeFootAt, so the inherited footer
        // and the controller's footer receive one state value.
        super.updateLoadingState(state);
        if (commentListController != null) {
            commentListController.resumeFootAt(state);
        }
    }

    @Override
    public void release() {
        // Only the superclass is released. The controller is neither notified nor cleared here, so
        // the field keeps its reference afterwards.
        super.release();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (null != commentListController) {
            commentListController.notifyAdapterChanged();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (null != commentListController) {
            commentListController.showNoMoreFoot();
        }
    }

    @Override
    public void setFootLoadingMore() {
        super.setFootLoadingMore();
        if (null != commentListController) {
            commentListController.setFootLoadingMore();
        }
    }

    @Override
    public void updateSeeMoreFooter(int startIndex, int count, int dataCount) {
        super.updateSeeMoreFooter(startIndex, count, dataCount);
        if (null != commentListController) {
            commentListController.updateSeeMoreFooter(startIndex, count, dataCount);
        }
    }

    @Override
    public void showAnimPlus(int dx, int dy, int scrollState, int itemTop, int position) {
        super.showAnimPlus(dx, dy, scrollState, itemTop, position);
        if (null != commentListController) {
            commentListController.showAnimPlusAt(dx, dy, scrollState, itemTop, position);
        }
    }

    @Override
    public void scrollToCommentPosition(int position, boolean highlight) {
        super.scrollToCommentPosition(position, highlight);
        // Forwards only when highlight is true and the index is not negative.
        if (null != commentListController && highlight) {
            if (position >= 0) {
                // The super call always runs, even for a negative position or highlight false;
                // only the controller click is gated.
                commentListController.clickCommentAt(position);
            }
        }
    }

    @Override
    public void playFadeUpAnim(View view) {
        super.playFadeUpAnim(view);
        if (null != commentListController) {
            commentListController.playFadeUpAnim(view);
        }
    }

    @Override
    public void setCommentOperator(CommentOperator commentOperator) {
        super.setCommentOperator(commentOperator);
        if (null != commentListController) {
            commentListController.setCommentCallback(commentOperator);
        }
    }

    @Override
    public void showLocationMessage(String hintText) {
        super.showLocationMessage(hintText);
        if (null != commentListController) {
            commentListController.showHintText(hintText);
        }
    }

    @Override
    public void updateAgreeCount(String title, String imageUrl) {
        super.updateAgreeCount(title, imageUrl);
        if (null != commentListController) {
            commentListController.updateAgreeCount(title, imageUrl);
        }
    }

    @Override
    public void applyComments(List<CommentWrapperImpl> comments, boolean isAppend) {
        super.applyComments(comments, isAppend);
        if (null != commentListController) {
            commentListController.setComments(comments, isAppend);
        }
    }

    @Override
    public void setListType(int listType) {
        super.setListType(listType);
        if (null != commentListController) {
            // The listType value itself is not forwarded. Any call makes the controller show its
            // load-more footer, whatever type is set.
            commentListController.showLoadMoreFoot();
        }
    }

    @Override
    public void setLocationPromptEnabled(boolean enabled) {
        super.setLocationPromptEnabled(enabled);
        if (null != commentListController) {
            // This writes straight into the controller's field instead of calling a method, so the
            // controller sees the new value only when it next reads it.
            commentListController.needLocationPrompt = enabled;
        }
    }

    @Override
    public void onCommentRemoved(int index) {
        super.onCommentRemoved(index);
        if (null != commentListController) {
            // This runs after the superclass has already handled the removal, so the controller
            // hears of the index only once the inherited list has changed.
            commentListController.onIndexChanged(index);
        }
    }

    @Override
    public void replaceReplyId(String fromReplyId, String toReplyId) {
        super.replaceReplyId(fromReplyId, toReplyId);
        if (null != commentListController) {
            commentListController.updateReplyId(fromReplyId, toReplyId);
        }
    }

    @Override
    public void setFootAddMore(boolean complete) {
        super.setFootAddMore(complete);
        if (null != commentListController) {
            commentListController.setFootAddMore(complete);
        }
    }

    @Override
    public void setFootVisible(boolean enable) {
        super.setFootVisible(enable);
        if (null != commentListController) {
            commentListController.setFootVisible(enable);
        }
    }

    @Override
    public void init() {
        super.init();
        if (null != commentListController) {
            commentListController.initOnce();
            // The empty text and the empty-view settings below apply only when the controller has
            // a list view. Otherwise init leaves the recycler's empty view as the superclass set
            // it.
            if (commentListController.listView != null) {
                commentListController.listView.setEmptyTextResId(2131558533);
                // the weibo detail page uses its own empty-view margins and text
                if (AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(myselfContext)) {
                    // On the weibo detail page the dimension goes into the second margin argument
                    // and the first is zero. Elsewhere it is the reverse, with a different
                    // dimension and count text.
                    commentRecyclerView.setEmptyViewMargins(0, myselfContext.getResources().getDimensionPixelSize(2131165551));
                    commentRecyclerView.setCommentCount(2131756413);
                } else {
                    commentRecyclerView.setEmptyViewMargins(myselfContext.getResources().getDimensionPixelSize(2131165430), 0);
                    commentRecyclerView.setCommentCount(2131755197);
                }
            }
        }
    }

    @Override
    public void setHeaderVisible(boolean checked) {
        super.setHeaderVisible(checked);
        if (null != commentListController) {
            // The header flag doubles as the touch flag: a visible header makes the controller's
            // list touchable, and a hidden one makes it untouchable.
            commentListController.setListTouchable(checked);
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        if (null != commentListController) {
            // The controller decides here whether the empty footer is needed; the resume itself
            // does not force a footer state.
            commentListController.showEmptyFootIfNeeded();
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        if (null != commentListController) {
            commentListController.showEmptyView();
        }
    }
}
