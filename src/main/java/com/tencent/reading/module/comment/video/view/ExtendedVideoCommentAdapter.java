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

/**
 * Each override runs the superclass first and then forwards to commentListController. Every
 * forward is skipped while that public field is null.
 */
public class ExtendedVideoCommentAdapter extends VideoCommentAdapter {
    public CommentListController commentListController;

    public ExtendedVideoCommentAdapter(Context context, DetailViewCallback detailViewCallback, DetailPageConfig detailPageConfig, CommentPresenter.CommentHandler commentDetailSwipeHandler, CommentRecyclerView commentRecyclerView, CommentPresenter commentPresenter) {
        super(context, detailViewCallback, detailPageConfig, commentDetailSwipeHandler, commentRecyclerView, commentPresenter);
    }

    // keys: 1 header, 2 footer, 0 comment list
    public Map<Integer, CommentListController.CommentExposeTracker> getTypedPresenters() {
        // A new map is built on every call. A missing tracker leaves its key out, so the map can
        // be empty.
        Map<Integer, CommentListController.CommentExposeTracker> presenters = new HashMap<>();
        CommentListController.CommentExposeTracker headerPresenter = getHeaderTracker();
        if (null != headerPresenter) {
            presenters.put(1, headerPresenter);
        }
        CommentListController.CommentExposeTracker footPresenter = getFooterTracker();
        if (null != footPresenter) {
            presenters.put(2, footPresenter);
        }
        if (null != commentListController) {
            CommentListController.CommentExposeTracker anyPresenter = commentListController.getExposeTracker();
            if (null != anyPresenter) {
                presenters.put(0, anyPresenter);
            }
        }
        return presenters;
    }

    @Override
    public void onTabSelected(int i) {
        super.onTabSelected(i);
        if (commentListController != null) {
            commentListController.resumeFootAt(i);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != commentListController) {
            commentListController.notifyAdapterChanged();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (null != commentListController) {
            commentListController.showNoMoreFoot();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (null != commentListController) {
            commentListController.setFootLoadingMore();
        }
    }

    @Override
    public void onItemRangeChanged(int startIndex, int count, int dataCount) {
        super.onItemRangeChanged(startIndex, count, dataCount);
        if (null != commentListController) {
            commentListController.updateSeeMoreFooter(startIndex, count, dataCount);
        }
    }

    @Override
    public void onScrolled2(int dx, int dy, int scrollState, int itemTop, int position) {
        super.onScrolled2(dx, dy, scrollState, itemTop, position);
        if (null != commentListController) {
            commentListController.showAnimPlusAt(dx, dy, scrollState, itemTop, position);
        }
    }

    @Override
    public void onVisibilityChanged(int i, boolean z) {
        super.onVisibilityChanged(i, z);
        // Forwards only when z is true and the index is not negative.
        if (null != commentListController && z) {
            if (i >= 0) {
                commentListController.clickCommentAt(i);
            }
        }
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        if (null != commentListController) {
            commentListController.playFadeUpAnim(view);
        }
    }

    @Override
    public void onCommentClick(CommentOperator commentOperator) {
        super.onCommentClick(commentOperator);
        if (null != commentListController) {
            commentListController.setCommentCallback(commentOperator);
        }
    }

    @Override
    public void onTitleChanged(String s) {
        super.onTitleChanged(s);
        if (null != commentListController) {
            commentListController.showHintText(s);
        }
    }

    @Override
    public void onShareInfoSet(String title, String imageUrl) {
        super.onShareInfoSet(title, imageUrl);
        if (null != commentListController) {
            commentListController.updateAgreeCount(title, imageUrl);
        }
    }

    @Override
    public void onDataLoaded(List<CommentWrapperImpl> comments, boolean z) {
        // The controller gets the same list and flag after the superclass has handled them.
        super.onDataLoaded(comments, z);
        if (null != commentListController) {
            commentListController.setComments(comments, z);
        }
    }

    @Override
    public void onPositionChanged(int i) {
        super.onPositionChanged(i);
        if (null != commentListController) {
            commentListController.showLoadMoreFoot();
        }
    }

    @Override
    public void setLoadingEnabled(boolean z) {
        super.setLoadingEnabled(z);
        if (null != commentListController) {
            // The loading flag is mirrored into needLocationPrompt.
            commentListController.needLocationPrompt = z;
        }
    }

    @Override
    public void onIndexSelected(int i) {
        super.onIndexSelected(i);
        if (null != commentListController) {
            commentListController.onIdleEmpty(i);
        }
    }

    @Override
    public void onCommentPosted(String s, String s2) {
        super.onCommentPosted(s, s2);
        if (null != commentListController) {
            commentListController.updateReplyId(s, s2);
        }
    }

    @Override
    public void onRefreshed(boolean complete) {
        super.onRefreshed(complete);
        if (null != commentListController) {
            commentListController.setFootAddMore(complete);
        }
    }

    @Override
    public void onEmptyStateChanged(boolean enable) {
        super.onEmptyStateChanged(enable);
        if (null != commentListController) {
            commentListController.setFootVisible(enable);
        }
    }

    @Override
    public void onBindFooter() {
        super.onBindFooter();
        if (null != commentListController) {
            // Runs before listView is read. If listView is still null, the empty-view setup is
            // skipped entirely.
            commentListController.initOnce();
            if (commentListController.listView != null) {
                commentListController.listView.setEmptyTextResId(2131558533);
                // the weibo detail page uses its own empty-view margins and text
                if (AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(context)) {
                    // The weibo page sets only the second margin value, and the other branch sets
                    // only the first. The unused one is 0.
                    commentView.setEmptyViewMargins(0, context.getResources().getDimensionPixelSize(2131165551));
                    commentView.setCommentCount(2131756413);
                } else {
                    commentView.setEmptyViewMargins(context.getResources().getDimensionPixelSize(2131165430), 0);
                    commentView.setCommentCount(2131755197);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        super.onCheckedChanged(checked);
        if (null != commentListController) {
            commentListController.setListTouchable(checked);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != commentListController) {
            // Start and stop each hand the controller a different footer or empty state after the
            // superclass runs.
            commentListController.showEmptyFootIfNeeded();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != commentListController) {
            commentListController.showEmptyView();
        }
    }
}
