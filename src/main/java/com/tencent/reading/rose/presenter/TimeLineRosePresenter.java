/*
 * Presenter for the timeline tab of a rose page, linking RoseTimeLineContentView with a
 * RoseCommentLoader2. It passes detail data and poll timestamps to the loader and applies the
 * results to a RoseListAdapter. Request types 1, 4 and 5 set the highlight and new-message counts
 * and add data. Type 2 builds layouts and preloads cells before appending a page, and type 3
 * carries a status result whose first item goes to the detail callback. A delete resets the
 * new-message count and adds the id to the loader's filter before the base class reloads.
 */
package com.tencent.reading.rose.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.model.pojo.rose.RoseStatusResult;
import com.tencent.reading.rose.RoseCellRecycleBin;
import com.tencent.reading.rose.audio.RoseCellListener;
import com.tencent.reading.rose.comment.CommentLoadResult;
import com.tencent.reading.rose.comment.RoseCommentLoader2;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.rose.data.RoseCommentConverter;
import com.tencent.reading.rose.data.RoseListAdapter;
import com.tencent.reading.rose.view.RoseTimeLineContentView;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;

public class TimeLineRosePresenter extends BaseRosePresenter<RoseTimeLineContentView, RoseCommentLoader2> {
    public TimeLineRosePresenter(Context context, RoseLiveChannel roseLiveChannel, Item item, String subjectId, String mode, RoseCellListener roseCellListener, RoseCellRecycleBin roseCellRecycleBin) {
        super(context, roseLiveChannel, item, subjectId, mode, roseCellListener, roseCellRecycleBin);
    }

    protected void initDataSource() {
        // The second preloader flag is true only when the item's zhibo audio flag is "2"; this
        // runs inside the super constructor, so item must already be set and non-null.
        this.dataSource = new RoseCellViewPreloader(this.context, this.host, false, "2".equals(this.item.getZhibo_audio_flag()), false);
    }

    protected void initContentModel() {
        this.contentModel = new RoseCommentLoader2(this.item, this.subjectId, this.replyMode, this.mode, this.dataSource);
        this.contentModel.setListener(this);
    }

    public void onDetailDataReceived(RoseDetailData roseDetailData) {
        // Detail data goes straight to the loader; no refresh is started here.
        this.contentModel.onDetailData(roseDetailData);
    }

    public void setContentView(RoseTimeLineContentView roseTimeLineContentView) {
        super.setContentView(roseTimeLineContentView);
    }

    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object result) {
        super.onHttpRecvOK(httpRequest3, result);
    }

    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String errorMessage) {
        super.onHttpRecvError(httpRequest3, httpCode, errorMessage);
    }

    public void onDelete(String deletedId, String commentId, boolean success) {
        if (success && !StringFormatUtils.isEmpty(deletedId)) {
            // Resetting the new-message count and filtering the id both happen before
            // super.onDelete triggers reloadLocal.
            this.contentView.getAdapter().setNewMsgNum(0);
            this.contentModel.addFilteredId(deletedId);
        }
        super.onDelete(deletedId, commentId, success);
    }

    public void onSendSuccess(String commentId, String replyId) {
        if (this.contentView.getAdapter() != null) {
            this.contentView.getAdapter().onSendSuccess(commentId, replyId);
        }
    }

    protected void reloadComments() {
        this.contentModel.reloadLocal();
    }

    public boolean onTimeLinePoll(long timestamp) {
        // The poll timestamp is handed to the loader to ask for new messages, and the poll always
        // reports true.
        this.contentModel.requestNewMessages(timestamp);
        return true;
    }

    public void refreshData() {
        this.contentModel.start();
    }

    public void loadMoreData() {
        this.contentModel.loadMore();
    }

    public void onResult(int requestType, Object result) {
        if (requestType == 1 || requestType == 4 || requestType == 5) {
            CommentLoadResult commentLoadResult = (CommentLoadResult) result;
            RoseListAdapter adapter = this.contentView.getAdapter();
            // The highlight count comes from the loader's top list size and is set before the new
            // data is added.
            adapter.setHighlightCount(this.contentModel.getTopListSize());
            this.contentView.setRefreshEnabled(true);
            if (this.detailCallback != null) {
                // The result's last timestamp is passed on only when a detail callback is set.
                this.detailCallback.setLastTimestamp(commentLoadResult.lastTimestamp);
            }
            adapter.addDataList(commentLoadResult.comments);
            adapter.setNewMsgNum(commentLoadResult.newMsgNum);
            adapter.notifyDataSetChanged();
            // Type 5 always reports state 1 without more; types 1 and 4 report 0 when the adapter
            // is empty after adding and 3 with hasMore otherwise.
            if (requestType == 5) {
                this.contentView.onRedDotChanged(1, false);
            } else if (adapter.getCount() == 0) {
                this.contentView.onRedDotChanged(0, false);
            } else {
                this.contentView.onRedDotChanged(3, commentLoadResult.hasMore);
            }
            this.contentView.onPause();
        } else if (requestType == 2) {
            CommentLoadResult commentLoadResult2 = (CommentLoadResult) result;
            RoseListAdapter adapter2 = this.contentView.getAdapter();
            // Layouts are built and cells preloaded for the new page before the adapter gets it;
            // the last flag is true when the item has a non-empty zhibo vid.
            RoseCommentConverter.getInstance().buildLayouts(commentLoadResult2.comments, 0, !StringFormatUtils.isEmpty(this.item.getZhibo_vid()));
            this.dataSource.preload(commentLoadResult2.comments);
            adapter2.addDataList(commentLoadResult2.comments);
            adapter2.notifyDataSetChanged();
            this.contentView.setFootViewAddMore(true, commentLoadResult2.hasMore, false);
        } else if (requestType == 3) {
            RoseStatusResult roseStatusResult = (RoseStatusResult) result;
            // Only a non-null status with ret 0 and a non-empty news list is used, and only its
            // first item is forwarded.
            if (roseStatusResult != null && roseStatusResult.getRet() == 0) {
                Item[] newslist = roseStatusResult.getNewslist();
                if (newslist != null && newslist.length > 0 && this.detailCallback != null) {
                    this.detailCallback.onItemUpdated(newslist[0]);
                }
            }
        }
    }

    public void onError(int requestType, Object error) {
        // Errors of types 1, 2, 4 and 5 re-enable refresh; type 1 also sets red dot state 2, type
        // 2 sets the footer's error state, and type 3 errors are ignored.
        if (requestType == 1) {
            this.contentView.setRefreshEnabled(true);
            this.contentView.onRedDotChanged(2, false);
        } else if (requestType == 2) {
            this.contentView.setRefreshEnabled(true);
            this.contentView.setFootViewAddMore(false, false, true);
        } else if (requestType == 4) {
            this.contentView.setRefreshEnabled(true);
        } else if (requestType == 5) {
            this.contentView.setRefreshEnabled(true);
        }
    }
}
