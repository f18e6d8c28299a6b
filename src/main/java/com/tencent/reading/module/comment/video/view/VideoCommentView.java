/*
 * Comment presenter for video pages that mirrors its inherited list events onto an optional
 * CommentListController2 set through setCommentListener. Most overrides call the superclass first.
 * Then, only when a controller is present, they forward the event, sometimes under another name:
 * showPopupAt becomes showMyLocationTip, setListState becomes onRefreshed, and onPause becomes
 * showErrorState. With no controller set, the class behaves like BaseVideoCommentView. start also
 * configures the empty-list view, choosing margins and text by whether the context is a Weibo
 * detail page. getSections gathers exposure trackers keyed by integer.
 */
package com.tencent.reading.module.comment.video.view;

import android.content.Context;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.comment.CommentRecyclerView;
import com.tencent.reading.module.comment.action.CommentActionHelper;
import com.tencent.reading.module.comment.CommentListController2;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.WebDetailCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentView extends BaseVideoCommentView {
    /**
     * Null until setCommentListener is called; every forward checks for null, so a missing
     * controller only skips the mirrored call.
     */
    private CommentListController2 commentListener;

    public VideoCommentView(Context context, DetailHost detailHost, WebDetailCallback webDetailCallback, CommentPagePresenter.LocationRetryHandler locationRetryHandler, CommentRecyclerView commentRecyclerView, CommentPagePresenter commentPagePresenter) {
        super(context, detailHost, webDetailCallback, locationRetryHandler, commentRecyclerView, commentPagePresenter);
    }

    @Override
    public void updateComments(List<CommentWrapperImpl> list, boolean z) {
        super.updateComments(list, z);
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.updateComments(list, z);
        }
    }

    @Override
    public void forbidComments(int i) {
        super.forbidComments(i);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // Forbidding comments makes the controller show its load-more footer; the int passed
            // to super is not forwarded.
            commentListController2.showLoadMoreFooter();
        }
    }

    @Override
    public void start() {
        super.start();
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.start();
            // The empty layout and its margins are set only when the controller has a list view;
            // otherwise start ends after the controller's own start.
            if (this.commentListener.getListView() != null) {
                this.commentListener.getListView().setEmptyLayout(MainBaseResources.Layout2.comment_empty_layout_new);
                // Weibo detail pages put the big-head margin in the second argument of
                // setEmptyViewMargins, with 0 first, and use the Weibo empty text. Other pages put
                // the comment-empty title margin first, with 0 second. The return keeps the
                // default branch from overwriting the Weibo settings.
                if (AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(this.context)) {
                    this.commentRecyclerView.setEmptyViewMargins(0, this.context.getResources().getDimensionPixelSize(MainBaseResources.Dimen2.default_page_big_head_margin_top));
                    this.commentRecyclerView.setPlusCount(MainBaseResources.String2.weibo_detail_comment_empty_word);
                    return;
                }
                this.commentRecyclerView.setEmptyViewMargins(this.context.getResources().getDimensionPixelSize(MainBaseResources.Dimen2.comment_empty_title_margin_top), 0);
                this.commentRecyclerView.setPlusCount(MainBaseResources.String2.comment_empty_new);
            }
        }
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.notifyCommentsChanged();
        }
    }

    @Override
    public void replaceReplyId(String str, String str2) {
        super.replaceReplyId(str, str2);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // Both reply id strings go to the controller in the same order the superclass received
            // them.
            commentListController2.updateReplyId(str, str2);
        }
    }

    @Override
    public void updateAgreeCount(String str, String str2) {
        super.updateAgreeCount(str, str2);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.updateAgreeCount(str, str2);
        }
    }

    /**
     * onRetry only delegates to the superclass; the controller is not told of retries.
     */
    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    public void setCommentEditor(CommentActionHelper commentActionHelper) {
        super.setCommentEditor(commentActionHelper);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // The action helper given to the superclass is also set as the controller's comment
            // listener.
            commentListController2.setCommentListener(commentActionHelper);
        }
    }

    @Override
    public void scrollToComment(int i, boolean z) {
        super.scrollToComment(i, z);
        CommentListController2 commentListController2 = this.commentListener;
        // The controller scrolls only when z is true and i is non-negative, so a call with i = -1
        // or z = false moves only the inherited list.
        if (commentListController2 != null && z && i >= 0) {
            commentListController2.scrollToComment(i);
        }
    }

    @Override
    public void setFootVisible(boolean z) {
        super.setFootVisible(z);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.setFootVisibility(z);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean z) {
        super.setLoadMoreEnabled(z);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.setFootLoadMore(z);
        }
    }

    @Override
    public void setLocationEnabled(boolean z) {
        super.setLocationEnabled(z);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.setLocationEnabled(z);
        }
    }

    @Override
    public void updateLocationMsg(String str) {
        super.updateLocationMsg(str);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // The location message string is handed unchanged to highlightComment.
            commentListController2.highlightComment(str);
        }
    }

    @Override
    public void showPopupAt(int i, int i2, int i3, int i4, int i5) {
        super.showPopupAt(i, i2, i3, i4, i5);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // The five popup ints go to showMyLocationTip in the same order.
            commentListController2.showMyLocationTip(i, i2, i3, i4, i5);
        }
    }

    @Override
    public void playPraiseAnim(View view) {
        super.playPraiseAnim(view);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.playPraiseAnim(view);
        }
    }

    @Override
    public void setListState(int i) {
        super.setListState(i);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // The list state int reaches the controller unchanged, through onRefreshed.
            commentListController2.onRefreshed(i);
        }
    }

    @Override
    public void hideEmptyView() {
        super.hideEmptyView();
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // After the inherited empty view is hidden, the controller is asked to
            // scrollToTopIfEmpty.
            commentListController2.scrollToTopIfEmpty();
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.setEmptyClickListener();
        }
    }

    /**
     * Passing null detaches the controller, so later events reach only the superclass.
     */
    public void setCommentListener(CommentListController2 commentListController2) {
        this.commentListener = commentListController2;
    }

    @Override
    public void onScrollIdle(int i, int i2, int i3) {
        super.onScrollIdle(i, i2, i3);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // The three scroll-idle ints are forwarded as they are to update the see-more view.
            commentListController2.updateSeeMoreView(i, i2, i3);
        }
    }

    @Override
    public void onCommentNumUpdated(int i) {
        super.onCommentNumUpdated(i);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.updateCommentNum(i);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // On pause, after the superclass handling, the controller is switched to its error
            // state.
            commentListController2.showErrorState();
        }
    }

    @Override
    public void onLoadFinished(boolean z) {
        super.onLoadFinished(z);
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // The load-finished flag becomes the controller's pull-to-refresh enabled flag.
            commentListController2.setPullRefreshEnabled(z);
        }
    }

    @Override
    public void enableLoadMore() {
        super.enableLoadMore();
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            commentListController2.enableLoadMore();
        }
    }

    // Keys: 0 = comment list controller, 1 = current section, 2 = next section.
    public Map<Integer, CommentListController2.CommentExposeTracker> getSections() {
        // A new HashMap is built on each call, and a key is added only when its tracker is
        // non-null, so with no sections and no controller the map is empty.
        Map<Integer, CommentListController2.CommentExposeTracker> hashMap = new HashMap<>();
        CommentListController2.CommentExposeTracker currentSection = getCurrentSection();
        if (currentSection != null) {
            hashMap.put(1, currentSection);
        }
        CommentListController2.CommentExposeTracker nextSection = getNextSection();
        if (nextSection != null) {
            hashMap.put(2, nextSection);
        }
        CommentListController2 commentListController2 = this.commentListener;
        if (commentListController2 != null) {
            // buildExposeTracker may return null, and then key 0 is left out. For example, a
            // current section with no next section and a non-null controller tracker gives keys 0
            // and 1.
            CommentListController2.CommentExposeTracker commentExposeTracker = commentListController2.buildExposeTracker();
            if (commentExposeTracker != null) {
                hashMap.put(0, commentExposeTracker);
            }
        }
        return hashMap;
    }
}
