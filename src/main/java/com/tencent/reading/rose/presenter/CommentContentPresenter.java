/*
 * Presenter for the comment tab of a rose page, binding a RoseCommentContentView to a
 * RoseCommentFetcher model. The model reports load results through onSuccess and onError, keyed by
 * request code. The presenter then replaces or appends adapter rows, pushes comment time and count
 * to the optional status listener, and picks an empty, list or error state on the view.
 * setSortType changes the display mode on the model and the adapter and redraws from data already
 * held. Deletes and sends arrive through the base class's CommentManager registration and trigger
 * a reload from the model's cache.
 */
package com.tencent.reading.rose.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentsList;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.rose.CellRecycleBin;
import com.tencent.reading.rose.audio.RoseCommentMenu;
import com.tencent.reading.rose.data.CommentListAdapter;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.rose.live.CommentLoadResult;
import com.tencent.reading.rose.live.RoseCommentFetcher;
import com.tencent.reading.rose.view.RoseCommentContentView;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

public class CommentContentPresenter extends ContentPresenter<RoseCommentContentView, RoseCommentFetcher> {
    /**
     * Copied into model.listType and the adapter's displayMode by setSortType. A value of 0 checks
     * the regular list for emptiness and 1 checks the hot list.
     */
    private byte sortType;

    public CommentContentPresenter(Context context, RoseLiveChannel channel, Item item, String articleId, String commentType, RoseCommentMenu listener, CellRecycleBin callback) {
        super(context, channel, item, articleId, commentType, listener, callback);
    }

    /**
     * Starts from the entry count and subtracts each entry whose last element CommentPrefs marks
     * as reported; null or empty arrays still count. Example: three entries, one null and one
     * whose last comment was reported, give 2.
     */
    private int countValidComments(List<RoseComment[]> comments) {
        int count = comments.size();
        for (RoseComment[] commentArr : comments) {
            if (!(commentArr == null || commentArr.length < 1)) {
                RoseComment reportedComment = commentArr[commentArr.length - 1];
                if (CommentPrefs.isCommentReported(reportedComment.getCommentID(), reportedComment.getReplyId())) {
                    count--;
                }
            }
        }
        return count;
    }

    /**
     * On the new tab there is more only when bnext is "1"; on the other tab, only when hot ids
     * remain.
     */
    private boolean hasMoreComments(RoseCommentsList commentList) {
        if ("1".equals(commentList.getBnext()) && view.isNewTab()) {
            return true;
        }
        return commentList.getHotIds().size() > 0 && !view.isNewTab();
    }

    @Override
    public void onDelete(String commentID, String replyId, boolean success) {
        // The id is recorded before super.onDelete runs onDataChanged, so it is already in the
        // deleted list when the model reloads from its cache. A failed delete or an empty id
        // records nothing.
        if (success && !StringUtils2.isEmpty(commentID)) {
            model.commentsList.addToDeletedList(commentID);
        }
        super.onDelete(commentID, replyId, success);
    }

    @Override
    public void onSendSuccess(String originalId, String replyId) {
        // Only swaps the reply id in the adapter; nothing is reloaded here.
        if (view.getAdapter() != null) {
            view.getAdapter().updateReplyId(originalId, replyId);
        }
    }

    @Override
    protected void initDataProvider() {
        // Runs from the base constructor before initModel, which hands this provider to the
        // fetcher.
        dataProvider = new RoseCellViewPreloader(context, callback, true, false, false);
    }

    /**
     * Needs an attached view, because the adapter is reached through it. Redraws from the data
     * already held and fetches nothing.
     */
    public void setSortType(byte sortType) {
        this.sortType = sortType;
        model.listType = this.sortType;
        view.getAdapter().displayMode = this.sortType;
        RoseCommentsList commentList = model.commentsList;
        if (statusListener != null) {
            statusListener.onCommentTimeUpdated(StringUtils2.parseLongOrDefault(commentList.getBigestCommentReplyID(), 0L));
            statusListener.onNotecountChanged(model.totalCount + "");
        }
        view.updateCountText(model.totalCount);
        // The empty state shows when the list for the current mode has no unreported comment. Any
        // sortType other than 0 or 1 always goes to the list state.
        if ((countValidComments(commentList.getRoseCommentsList()) == 0 && sortType == (byte) 0)
                || (countValidComments(commentList.getRoseHotCommentList()) == 0 && 1 == sortType)) {
            view.updateEmptyState(false);
        } else {
            view.onVisibilityChanged(1, hasMoreComments(commentList));
            view.updateFooter(hasMoreComments(commentList), StringUtils2.toIntSafe(commentList.getCount()));
        }
        view.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        RoseCommentContentView commentContentView;
        CommentLoadResult commentLoadResult;
        // Code 1 replaces the top rows and appends the rest. Codes 2 and 6 append a further page
        // through different adapter methods. Code 4 repeats the code 1 row update without status
        // or footer changes. Any other code is ignored.
        if (requestCode == 1) {
            RoseCommentContentView roseCommentContentView = view;
            roseCommentContentView.setAutoLoadEnabled(true);
            commentLoadResult = (CommentLoadResult) result;
            // Only errorCode "0" counts as success. A failed result falls through to the shared
            // handling below: keep the list if the adapter has rows, otherwise show state 2.
            if ("0".equals(commentLoadResult.errorCode)) {
                List<IRoseMsgBase> newTopMsgs = commentLoadResult.topItems;
                List<IRoseMsgBase> moreItems = commentLoadResult.moreItems;
                if (newTopMsgs != null) {
                    roseCommentContentView.getAdapter().setData2(newTopMsgs);
                }
                if (moreItems != null) {
                    roseCommentContentView.getAdapter().addDataList(moreItems);
                }
                roseCommentContentView.getAdapter().notifyDataSetChanged();
                if (statusListener != null) {
                    statusListener.onCommentTimeUpdated(StringUtils2.parseLongOrDefault(commentLoadResult.lastId, 0L));
                    statusListener.onNotecountChanged(commentLoadResult.totalCount + "");
                }
                roseCommentContentView.updateCountText(commentLoadResult.totalCount);
                roseCommentContentView.onPause();
                roseCommentContentView.subscribeReportedComments();
                // Which list decides emptiness depends on the tab: moreItems on the new tab,
                // topItems otherwise. A null list never counts as empty.
                if ((moreItems != null && moreItems.size() <= 0 && roseCommentContentView.isNewTab())
                        || (newTopMsgs != null && newTopMsgs.size() == 0 && !roseCommentContentView.isNewTab())) {
                    roseCommentContentView.updateEmptyState(false);
                    return;
                } else {
                    roseCommentContentView.onVisibilityChanged(1, commentLoadResult.hasMore);
                    roseCommentContentView.updateFooter(commentLoadResult.hasMore, commentLoadResult.totalCount);
                    return;
                }
            }
            if (roseCommentContentView.getAdapter().getCount() > 0) {
                roseCommentContentView.onVisibilityChanged(1, false);
                return;
            }
        } else if (requestCode == 2) {
            commentContentView = view;
            commentContentView.setAutoLoadEnabled(true);
            commentLoadResult = (CommentLoadResult) result;
            if ("0".equals(commentLoadResult.errorCode)) {
                // An empty page leaves rows and visibility untouched, but the footer is still
                // updated with hasMore and the total.
                if (!ArrayUtils.isEmpty(commentLoadResult.moreItems)) {
                    commentContentView.getAdapter().addMoreDataList(commentLoadResult.moreItems);
                    commentContentView.getAdapter().notifyDataSetChanged();
                    commentContentView.onVisibilityChanged(1, commentLoadResult.hasMore);
                }
                commentContentView.updateFooter(commentLoadResult.hasMore, commentLoadResult.totalCount);
                return;
            }
            if (commentContentView.getAdapter().getCount() > 0) {
                commentContentView.onVisibilityChanged(1, false);
                return;
            }
        } else if (requestCode == 6) {
            commentContentView = view;
            commentContentView.setAutoLoadEnabled(true);
            commentLoadResult = (CommentLoadResult) result;
            if ("0".equals(commentLoadResult.errorCode)) {
                if (!ArrayUtils.isEmpty(commentLoadResult.moreItems)) {
                    // Same as code 2, except that rows go through appendData instead of
                    // addMoreDataList.
                    commentContentView.getAdapter().appendData(commentLoadResult.moreItems);
                    commentContentView.getAdapter().notifyDataSetChanged();
                    commentContentView.onVisibilityChanged(1, commentLoadResult.hasMore);
                }
                commentContentView.updateFooter(commentLoadResult.hasMore, commentLoadResult.totalCount);
                return;
            }
            if (commentContentView.getAdapter().getCount() > 0) {
                commentContentView.onVisibilityChanged(1, false);
                return;
            }
        } else if (requestCode == 4) {
            RoseCommentContentView roseCommentContentView2 = view;
            CommentListAdapter adapter = roseCommentContentView2.getAdapter();
            CommentLoadResult loadResult = (CommentLoadResult) result;
            List<IRoseMsgBase> topItems = loadResult.topItems;
            List<IRoseMsgBase> items = loadResult.moreItems;
            if (topItems != null) {
                adapter.setData2(topItems);
            }
            if (items != null) {
                adapter.addDataList(items);
            }
            adapter.notifyDataSetChanged();
            roseCommentContentView2.subscribeReportedComments();
            // Sets state 3 when rows exist and 0 when the adapter is empty. This branch always
            // returns before the error fallback.
            roseCommentContentView2.onVisibilityChanged(adapter.getCount() != 0 ? 3 : 0, loadResult.hasMore);
            return;
        } else {
            return;
        }
        // Reached only by codes 1, 2 and 6 when the load failed and the adapter has no rows.
        view.onVisibilityChanged(2, false);
    }

    @Override
    public void onDetailDataReady(RoseDetailData data) {
        refresh();
    }

    @Override
    public void onError(int requestCode, Object result) {
        RoseCommentContentView commentContentView;
        if (requestCode == 1) {
            commentContentView = view;
            // Only a code 1 failure turns auto-load off; codes 2 and 6 leave it as it was.
            commentContentView.setAutoLoadEnabled(false);
            if (commentContentView.getAdapter().getCount() > 0) {
                commentContentView.onVisibilityChanged(1, false);
                return;
            }
        } else if (requestCode == 2) {
            commentContentView = view;
            if (commentContentView.getAdapter().getCount() > 0) {
                commentContentView.onVisibilityChanged(1, false);
                return;
            }
        } else if (requestCode == 6) {
            commentContentView = view;
            if (commentContentView.getAdapter().getCount() > 0) {
                commentContentView.onVisibilityChanged(1, false);
                return;
            }
        } else {
            return;
        }
        // Shows the error state for codes 1, 2 and 6 when there are no rows left to show; other
        // codes are ignored.
        view.onVisibilityChanged(2, false);
    }

    public boolean onTimerTick(long timerCount) {
        // Each timer tick requests the first page again, and the method always reports true.
        model.loadFirstPage();
        return true;
    }

    @Override
    protected void initModel() {
        // When this runs, the base constructor has already set hasSubType and dataProvider. The
        // presenter becomes the fetcher's result listener.
        model = new RoseCommentFetcher(item, articleId, hasSubType, dataProvider);
        model.resultListener = this;
    }

    @Override
    public void register() {
        super.register();
    }

    @Override
    protected void onDataChanged() {
        // Reached from the base class after a successful delete or any send.
        model.reloadFromCache();
    }

    @Override
    public void loadFirstPage() {
        model.loadFirstPage();
    }

    @Override
    public void loadMore() {
        model.loadMore();
    }
}
