/*
 * Mirrors each comment-page event onto an optional list controller, so the page and the list stay
 * in step. Each override first runs the inherited behaviour. Then, only when commentController is
 * non-null, it forwards the same event, or a mapped call, to that controller. init chooses layout
 * settings by whether the context is a Weibo detail page and then runs one-time list setup.
 * getExtraViews gathers exposure trackers from both the page and the controller into one keyed
 * map.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.module.webdetails.DetailViewCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListWrapper extends CommentPageController {

    /**
     * Public and not set by the constructor; while it is null, every override below runs only the
     * inherited behaviour and skips the forwarding.
     */
    public CommentListController commentController;

    public CommentListWrapper(Context context, DetailViewCallback detailViewCallback, DetailPageConfig detailPageConfig, CommentPresenter.CommentHandler commentHandler, CommentRecyclerView view, CommentPresenter commentPresenter) {
        super(context, detailViewCallback, detailPageConfig, commentHandler, view, commentPresenter);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Builds a new map of exposure trackers keyed by source: 1 for the current section, 2 for the
     * section at the last position and 0 for the list controller's tracker. A null tracker leaves
     * its key out, so with no sections and no controller the map is empty, and callers must check
     * keys rather than assume all three.
     */
    public Map<Integer, CommentListController.CommentExposeTracker> getExtraViews() {
        Map<Integer, CommentListController.CommentExposeTracker> views = new HashMap<>();

        CommentListController.CommentExposeTracker view = getCurrentSectionInfo();
        if (view != null) {
            views.put(1, view);
        }

        view = getSectionInfoAtLastPos();
        if (view != null) {
            views.put(2, view);
        }

        // Key 0 is filled only when a controller exists and it returns a non-null tracker.
        if (null != commentController) {
            view = commentController.getExposeTracker();
            if (view != null) {
                views.put(0, view);
            }
        }
        return views;
    }

    @Override
    public void updateLoadingState(int newIndex) {
        // The base updates its own loading state first; the controller then resumes its footer at
        // the same index.
        super.updateLoadingState(newIndex);
        if (null != commentController) {
            commentController.resumeFootAt(newIndex);
        }
    }

    @Override
    public void updateSeeMoreFooter(int start, int selected, int rangeStart) {
        super.updateSeeMoreFooter(start, selected, rangeStart);
        if (null != commentController) {
            commentController.updateSeeMoreFooter(start, selected, rangeStart);
        }
    }

    @Override
    public void showAnimPlus(int commentId, int start, int end, int left, int top) {
        super.showAnimPlus(commentId, start, end, left, top);
        if (null != commentController) {
            commentController.showAnimPlusAt(commentId, start, end, left, top);
        }
    }

    @Override
    public void scrollToCommentPosition(int start, boolean end) {
        super.scrollToCommentPosition(start, end);
        // The controller's click fires only when the end flag is set and the position is valid.
        // For example, start 3 with end true also clicks item 3, while start -1, or end false,
        // only scrolls through the base.
        if (null != commentController && end && start >= 0) {
            commentController.clickCommentAt(start);
        }
    }

    @Override
    public void playFadeUpAnim(View beginTime) {
        super.playFadeUpAnim(beginTime);
        if (null != commentController) {
            commentController.playFadeUpAnim(beginTime);
        }
    }

    @Override
    public void setCommentOperator(CommentOperator op) {
        super.setCommentOperator(op);
        if (null != commentController) {
            commentController.setCommentCallback(op);
        }
    }

    @Override
    public void showLocationMessage(String keyword) {
        super.showLocationMessage(keyword);
        if (null != commentController) {
            commentController.showHintText(keyword);
        }
    }

    @Override
    public void updateAgreeCount(String targetId, String hasModify) {
        super.updateAgreeCount(targetId, hasModify);
        if (null != commentController) {
            commentController.updateAgreeCount(targetId, hasModify);
        }
    }

    @Override
    public void applyComments(List<CommentWrapperImpl> comments, boolean hasModify) {
        super.applyComments(comments, hasModify);

        if (null != commentController) {
            commentController.setComments(comments, hasModify);
        }
    }

    @Override
    public void refreshEmptyView() {
        super.refreshEmptyView();
        if (null != commentController){
            commentController.checkEmptyState();
        }
    }

    @Override
    public void setListType(int pageSize) {
        // The page size reaches only the base class; whatever the value, the controller is just
        // told to show its load-more footer.
        super.setListType(pageSize);
        if (null != commentController) {
            commentController.showLoadMoreFoot();
        }
    }

    @Override
    public void preloadComments(List<CommentWrapperImpl> v, boolean mode) {
        super.preloadComments(v, mode);

        if (null != commentController) {
            commentController.refreshComments(v, mode);
        }
    }

    @Override
    public void setLocationPromptEnabled(boolean enabled) {
        super.setLocationPromptEnabled(enabled);
        if (null != commentController) {
            // Written straight into the controller's public field, with no method call on the
            // controller.
            commentController.needLocationPrompt = enabled;
        }
    }

    @Override
    public void onCommentRemoved(int v) {
        super.onCommentRemoved(v);
        if (null != commentController) {
            // The removed position is passed on to the controller as an index change.
            commentController.onIndexChanged(v);
        }
    }

    @Override
    public void replaceReplyId(String v, String replyId) {
        super.replaceReplyId(v, replyId);
        if (null != commentController) {
            commentController.updateReplyId(v, replyId);
        }
    }

    @Override
    public void setFootAddMore(boolean shown) {
        super.setFootAddMore(shown);
        if (null != commentController) {
            commentController.setFootAddMore(shown);
        }
    }

    @Override
    public void setFootVisible(boolean shown) {
        super.setFootVisible(shown);
        if (null != commentController) {
            commentController.setFootVisible(shown);
        }
    }

    @Override
    public void init() {
        super.init();
        // On the Weibo detail page the empty-view margin goes in the second argument with zero in
        // the first; other pages use the reverse, and each branch sets its own comment count
        // resource.
        if (null != commentRecyclerView) {
            if (AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(myselfContext)) {
                commentRecyclerView.setEmptyViewMargins(0, myselfContext.getResources().getDimensionPixelSize(2131165551));
                commentRecyclerView.setCommentCount(2131756413);
            } else {
                commentRecyclerView.setEmptyViewMargins(myselfContext.getResources().getDimensionPixelSize(2131165430), 0);
                commentRecyclerView.setCommentCount(2131755197);
            }
        }
        // Without a controller only the base and recycler setup above apply; every remaining step
        // needs the controller.
        if (null == commentController) {
            return;
        }
        // initOnce is called before listView is checked for null, and the styler is set up last,
        // after the empty text.
        commentController.initOnce();
        if (commentController.listView != null) {
            commentController.listView.setEmptyTextResId(2131558533);
        }

        commentController.initCommentStyler();
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        super.setHeaderVisible(visible);
        if (null != commentController) {
            // The same boolean that controls header visibility is passed unchanged to the
            // controller as its list touch flag.
            commentController.setListTouchable(visible);
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        if (null != commentController) {
            // On resume the controller may show its empty footer, after the base has resumed.
            commentController.showEmptyFootIfNeeded();
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        if (null != commentController) {
            commentController.showEmptyView();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (null != commentController) {
            // After the base refreshes its data, the controller's adapter is notified so that the
            // list redraws from the same data.
            commentController.notifyAdapterChanged();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();

        if (null != commentController) {
            // After the base has cleared its data, the controller's footer switches to its no-more
            // state.
            commentController.showNoMoreFoot();
        }
    }

    @Override
    public void setFootLoadingMore() {
        super.setFootLoadingMore();
        if (null != commentController) {
            commentController.setFootLoadingMore();
        }
    }
}
