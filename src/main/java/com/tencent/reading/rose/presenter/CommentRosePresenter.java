/*
 * Presenter for the comment tab of a rose page. It builds a RoseCellViewPreloader and a
 * RoseCommentLoader and turns the loader's results into updates on RoseCommentContentView and its
 * RoseCommentAdapter. Refresh, detail data and poll ticks all restart the loader with start(), and
 * load-more calls loader.loadMore(). onResult and onError branch on request type: types 1 and 4
 * set the highlighted list and add the regular list, type 2 adds a page with addMoreDataList and
 * type 6 with appendCommentList. setSortMode switches between the regular list (0) and the hot
 * list (1), then recomputes count, footer and empty state from the loader's cached list.
 */
package com.tencent.reading.rose.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentsList;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.rose.RoseCellRecycleBin;
import com.tencent.reading.rose.audio.RoseCellListener;
import com.tencent.reading.rose.comment.CommentLoadResult;
import com.tencent.reading.rose.comment.RoseCommentLoader;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.rose.data.RoseCommentAdapter;
import com.tencent.reading.rose.view.RoseCommentContentView;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.List;

public class CommentRosePresenter extends BaseRosePresenter<RoseCommentContentView, RoseCommentLoader> {
    /**
     * Sort mode 0 goes with the regular comments list and 1 with the hot list; the value is passed
     * to the loader as its page type and to the adapter as its mode.
     */
    private byte sortMode = (byte) 0;

    public CommentRosePresenter(Context context, RoseLiveChannel roseLiveChannel, Item item, String subjectId, String mode, RoseCellListener roseCellListener, RoseCellRecycleBin roseCellRecycleBin) {
        super(context, roseLiveChannel, item, subjectId, mode, roseCellListener, roseCellRecycleBin);
    }

    protected void initDataSource() {
        this.dataSource = new RoseCellViewPreloader(this.context, this.host, true, false, false);
    }

    protected void initContentModel() {
        this.contentModel = new RoseCommentLoader(this.item, this.subjectId, this.replyMode, this.dataSource);
        // This runs during the super constructor, while contentView is still null; setContentView
        // must be called before any load result arrives, because onResult and onError use the view
        // without a null check.
        this.contentModel.setListener(this);
    }

    public void registerCommentListener() {
        super.registerCommentListener();
    }

    public void onDetailDataReceived(RoseDetailData roseDetailData) {
        refresh();
    }

    public void onDelete(String deletedId, String commentId, boolean success) {
        if (success && !StringFormatUtils.isEmpty(deletedId)) {
            // The id goes into the loader's deleted list before super.onDelete calls
            // reloadComments, so the local reload runs with the id already recorded.
            this.contentModel.getCommentsList().addToDeletedList(deletedId);
        }
        super.onDelete(deletedId, commentId, success);
    }

    protected void reloadComments() {
        this.contentModel.reloadLocal();
    }

    private boolean hasMoreComments(RoseCommentsList roseCommentsList) {
        // In new mode, more exists when getBnext is "1"; otherwise it exists when the hot id list
        // is non-empty, e.g. three hot ids in old mode gives true.
        return ("1".equals(roseCommentsList.getBnext()) && this.contentView.isNewMode()) || (roseCommentsList.getHotIds().size() > 0 && !this.contentView.isNewMode());
    }

    public void setSortMode(byte sortMode) {
        this.sortMode = sortMode;
        this.contentModel.setPageType(this.sortMode);
        this.contentView.getAdapter().setMode(this.sortMode);
        RoseCommentsList commentsList = this.contentModel.getCommentsList();
        if (this.detailCallback != null) {
            // 0 is passed as the fallback for the biggest reply id.
            this.detailCallback.setLastReplyId(StringFormatUtils.parseLongOrKeep(commentsList.getBigestCommentReplyID(), 0));
            this.detailCallback.setCommentCountText("" + this.contentModel.getTotalCount());
        }
        this.contentView.setCommentCount(this.contentModel.getTotalCount());
        // The empty state shows when the list for the current mode has no unreported groups, e.g.
        // mode 0 with two groups, both reported, counts 0. A mode other than 0 or 1 never shows
        // it.
        if ((countVisibleComments(commentsList.getRoseCommentsList()) == 0 && this.sortMode == (byte) 0) || (countVisibleComments(commentsList.getRoseHotCommentList()) == 0 && 1 == this.sortMode)) {
            this.contentView.updateEmptyState(false);
        } else {
            this.contentView.onRedDotChanged(1, hasMoreComments(commentsList));
            this.contentView.updateFooter(hasMoreComments(commentsList), StringFormatUtils.parseIntOrZero(commentsList.getCount()));
        }
        // The adapter is notified on both branches, after its mode has changed.
        this.contentView.getAdapter().notifyDataSetChanged();
    }

    // Counts the comment groups whose last comment has not been reported by the user.
    private int countVisibleComments(List<RoseComment[]> list) {
        // The count starts at the full list size, null and empty groups included, and drops by one
        // for each group whose last comment the user reported, e.g. 5 groups with 2 reported gives
        // 3.
        int size = list.size();
        for (RoseComment[] roseCommentArr : list) {
            if (roseCommentArr != null && roseCommentArr.length >= 1) {
                RoseComment roseComment = roseCommentArr[roseCommentArr.length - 1];
                // Only the last comment of each group is checked, and it must not be null.
                if (UserCommentPrefs.isCommentReported(roseComment.getCommentID(), roseComment.getReplyId())) {
                    size--;
                }
            }
        }
        return size;
    }

    public boolean onPollTick(long time) {
        // Every poll tick restarts a full load and reports true.
        this.contentModel.start();
        return true;
    }

    public void refreshData() {
        this.contentModel.start();
    }

    public void loadMoreData() {
        this.contentModel.loadMore();
    }

    public void onSendSuccess(String commentId, String replyId) {
        if (this.contentView.getAdapter() != null) {
            this.contentView.getAdapter().onSendSuccess(commentId, replyId);
        }
    }

    public void onResult(int requestType, Object result) {
        // state is used only by request type 4; the other branches pass fixed values.
        int state = 0;
        if (requestType == 1) {
            RoseCommentAdapter adapter = this.contentView.getAdapter();
            this.contentView.setRefreshEnabled(true);
            CommentLoadResult commentLoadResult = (CommentLoadResult) result;
            // retCode "0" means success; on any other code the red dot state is 1 if the adapter
            // already has rows and 2 if it is empty.
            if ("0".equals(commentLoadResult.retCode)) {
                List<IRoseMsgBase> highLightedData = commentLoadResult.highlightedComments;
                List<IRoseMsgBase> regularData = commentLoadResult.comments;
                if (highLightedData != null) {
                    // The highlighted list is set before the regular list is added, and each step
                    // runs only when its list is not null.
                    adapter.setCommentList(highLightedData);
                }
                if (regularData != null) {
                    adapter.addDataList(regularData);
                }
                adapter.notifyDataSetChanged();
                if (this.detailCallback != null) {
                    this.detailCallback.setLastReplyId(StringFormatUtils.parseLongOrKeep(commentLoadResult.biggestReplyId, 0));
                    this.detailCallback.setCommentCountText("" + commentLoadResult.totalCount);
                }
                this.contentView.setCommentCount(commentLoadResult.totalCount);
                this.contentView.onPause();
                this.contentView.subscribeCommentReport();
                // Empty state means a present but empty regular list in new mode, or a present but
                // empty highlighted list in old mode; a null list never triggers it, e.g. new mode
                // with regular data null goes to the footer branch.
                if ((regularData != null && regularData.size() <= 0 && this.contentView.isNewMode()) || (highLightedData != null && highLightedData.size() == 0 && !this.contentView.isNewMode())) {
                    this.contentView.updateEmptyState(false);
                } else {
                    this.contentView.onRedDotChanged(1, commentLoadResult.hasMore);
                    this.contentView.updateFooter(commentLoadResult.hasMore, commentLoadResult.totalCount);
                }
            } else if (adapter.getCount() > 0) {
                this.contentView.onRedDotChanged(1, false);
            } else {
                this.contentView.onRedDotChanged(2, false);
            }
        } else if (requestType == 2) {
            RoseCommentAdapter adapter = this.contentView.getAdapter();
            this.contentView.setRefreshEnabled(true);
            CommentLoadResult commentLoadResult = (CommentLoadResult) result;
            if ("0".equals(commentLoadResult.retCode)) {
                // An empty page leaves the adapter and red dot alone, but the footer is still
                // updated with hasMore and the total.
                if (!ArrayUtils.isListEmpty(commentLoadResult.comments)) {
                    adapter.addMoreDataList(commentLoadResult.comments);
                    adapter.notifyDataSetChanged();
                    this.contentView.onRedDotChanged(1, commentLoadResult.hasMore);
                }
                this.contentView.updateFooter(commentLoadResult.hasMore, commentLoadResult.totalCount);
            } else if (adapter.getCount() > 0) {
                this.contentView.onRedDotChanged(1, false);
            } else {
                this.contentView.onRedDotChanged(2, false);
            }
        } else if (requestType == 6) {
            RoseCommentAdapter adapter = this.contentView.getAdapter();
            this.contentView.setRefreshEnabled(true);
            CommentLoadResult commentLoadResult = (CommentLoadResult) result;
            if ("0".equals(commentLoadResult.retCode)) {
                if (!ArrayUtils.isListEmpty(commentLoadResult.comments)) {
                    // Type 6 handles its success and error cases like type 2, but adds data with
                    // appendCommentList instead of addMoreDataList.
                    adapter.appendCommentList(commentLoadResult.comments);
                    adapter.notifyDataSetChanged();
                    this.contentView.onRedDotChanged(1, commentLoadResult.hasMore);
                }
                this.contentView.updateFooter(commentLoadResult.hasMore, commentLoadResult.totalCount);
            } else if (adapter.getCount() > 0) {
                this.contentView.onRedDotChanged(1, false);
            } else {
                this.contentView.onRedDotChanged(2, false);
            }
        } else if (requestType == 4) {
            RoseCommentAdapter adapter = this.contentView.getAdapter();
            // Type 4 ignores retCode and does not touch the refresh switch, count text or footer.
            CommentLoadResult commentLoadResult = (CommentLoadResult) result;
            List<IRoseMsgBase> highLightedData = commentLoadResult.highlightedComments;
            List<IRoseMsgBase> regularData = commentLoadResult.comments;
            if (highLightedData != null) {
                adapter.setCommentList(highLightedData);
            }
            if (regularData != null) {
                adapter.addDataList(regularData);
            }
            adapter.notifyDataSetChanged();
            this.contentView.subscribeCommentReport();
            // The state is 3 when the adapter has rows after the update and stays 0 when it is
            // empty.
            if (adapter.getCount() != 0) {
                state = 3;
            }
            this.contentView.onRedDotChanged(state, commentLoadResult.hasMore);
        }
    }

    public void onError(int requestType, Object error) {
        // The error state starts at 2 and becomes 1 when the adapter already has rows, e.g. 0 rows
        // gives 2 and 12 rows gives 1; any other request type is ignored.
        int state = 2;
        if (requestType == 1) {
            // Only a failed type-1 load turns pull-to-refresh off; types 2 and 6 leave it as it
            // is.
            this.contentView.setRefreshEnabled(false);
            if (this.contentView.getAdapter().getCount() > 0) {
                state = 1;
            }
            this.contentView.onRedDotChanged(state, false);
        } else if (requestType == 2) {
            if (this.contentView.getAdapter().getCount() <= 0) {
                state = 2;
            } else {
                state = 1;
            }
            this.contentView.onRedDotChanged(state, false);
        } else if (requestType == 6) {
            if (this.contentView.getAdapter().getCount() <= 0) {
                state = 2;
            } else {
                state = 1;
            }
            this.contentView.onRedDotChanged(state, false);
        }
    }
}
