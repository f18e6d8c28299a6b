/*
 * Presenter for the live timeline tab, binding a RoseTimeLineContentView to a LiveCommentsLoader.
 * Request codes 1, 4 and 5 append loaded messages and set the adapter's cursor and timeline count.
 * Code 2 lays out and preloads a further page before appending it. Code 3 forwards the first item
 * of a status result to the status listener. Timer ticks ask the loader for newer messages, detail
 * data goes straight to the loader, and a delete resets the adapter cursor and excludes the id
 * before the base class reloads from cache.
 */
package com.tencent.reading.rose.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.model.pojo.rose.RoseStatusResult;
import com.tencent.reading.rose.CellRecycleBin;
import com.tencent.reading.rose.audio.RoseCommentMenu;
import com.tencent.reading.rose.data.CommentLayoutHelper;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.rose.data.RoseListAdapter;
import com.tencent.reading.rose.live.CommentLoadResult;
import com.tencent.reading.rose.live.LiveCommentsLoader;
import com.tencent.reading.rose.view.RoseTimeLineContentView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.SignedRequest;

public class TimeLineContentPresenter extends ContentPresenter<RoseTimeLineContentView, LiveCommentsLoader> {

    public TimeLineContentPresenter(Context context, RoseLiveChannel channel, Item item, String articleId, String commentType, RoseCommentMenu listener, CellRecycleBin callback) {
        super(context, channel, item, articleId, commentType, listener, callback);
    }

    @Override
    public void onDelete(String commentID, String replyId, boolean success) {
        if (success) {
            if (!StringUtils2.isEmpty(commentID)) {
                // The cursor is reset and the id excluded before super.onDelete triggers
                // onDataChanged, so the reload from cache already sees both.
                view.getAdapter().cursor = 0;
                model.addExcludedId(commentID);
            }
        }
        super.onDelete(commentID, replyId, success);
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
        super.onHttpRecvError(request, code, msg);
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        super.onHttpRecvOK(request, result);
    }

    @Override
    public void onSendSuccess(String originalId, String replyId) {
        if (view.getAdapter() != null) {
            view.getAdapter().updateReplyId(originalId, replyId);
        }
    }

    @Override
    protected void initDataProvider() {
        // The fourth flag is true only when the item's zhibo_audio_flag is "2".
        dataProvider = new RoseCellViewPreloader(context, callback, false, "2".equals(item.getZhibo_audio_flag()), false);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Codes 1, 4 and 5 append to the adapter rather than replace its rows. timeLineCount comes
        // from the model and the cursor from the result.
        if (requestCode == 1 || requestCode == 4 || requestCode == 5) {
            CommentLoadResult loadResult = (CommentLoadResult) result;
            RoseListAdapter adapter = view.getAdapter();
            adapter.timeLineCount = model.getTopMsgCount();
            view.setAutoLoadEnabled(true);
            if (statusListener != null) {
                statusListener.onNotecountChanged(loadResult.totalText);
            }
            adapter.addDataList(loadResult.moreItems);
            adapter.cursor = loadResult.cursor;
            adapter.notifyDataSetChanged();
            RoseTimeLineContentView view = this.view;
            // Visibility is state 1 for code 5, state 0 when the adapter ends up empty, and
            // otherwise state 3 with the result's hasMore.
            if (requestCode == 5) {
                view.onVisibilityChanged(1, false);
            } else if (adapter.getCount() == 0) {
                view.onVisibilityChanged(0, false);
            } else {
                view.onVisibilityChanged(3, loadResult.hasMore);
            }
            view.onPause();
        } else if (requestCode == 2) {
            CommentLoadResult loadResult = (CommentLoadResult) result;
            RoseListAdapter adapter = view.getAdapter();
            // Messages are laid out and then preloaded before the adapter sees them. The layout
            // flag is set when the item has a zhibo vid.
            CommentLayoutHelper.getInstance().layoutMessages(loadResult.moreItems, 0, !StringUtils2.isEmpty(item.getZhibo_vid()));
            dataProvider.preload(loadResult.moreItems);
            adapter.addDataList(loadResult.moreItems);
            adapter.notifyDataSetChanged();
            view.setFootViewAddMore(true, loadResult.hasMore, false);
        } else if (requestCode == 3) {
            RoseStatusResult rsr = (RoseStatusResult) result;
            // Only ret 0 with at least one news item reaches the status listener, and only the
            // first item is passed.
            if (rsr != null && rsr.getRet() == 0) {
                Item[] items = rsr.getNewslist();
                if (items != null && items.length > 0 && statusListener != null) {
                    statusListener.onPushCommentCount(items[0]);
                }
            }
        }
    }

    @Override
    public void onDetailDataReady(RoseDetailData data) {
        // Hands the detail data to the loader instead of refreshing.
        model.handleDetailData(data);
    }

    @Override
    public void attachView(RoseTimeLineContentView view) {
        super.attachView(view);
    }

    public boolean onTimerTick(long timerCount) {
        // The tick count is passed to the loader, and the method always reports true.
        model.loadNewerMessages(timerCount);
        return true;
    }

    @Override
    protected void initModel() {
        model = new LiveCommentsLoader(item, articleId, hasSubType, commentType, dataProvider);
        model.resultListener = this;
    }

    @Override
    public void onError(int requestCode, Object result) {
        // Code 1 shows state 2, code 2 switches the footer to its error form, and codes 4 and 5
        // only re-enable auto-load. Other codes are ignored.
        if (requestCode == 1) {
            view.setAutoLoadEnabled(true);
            view.onVisibilityChanged(2, false);
        } else if (requestCode == 2) {
            view.setAutoLoadEnabled(true);
            view.setFootViewAddMore(false, false, true);
        } else if (requestCode == 4 || requestCode == 5) {
            view.setAutoLoadEnabled(true);
        }
    }

    @Override
    protected void onDataChanged() {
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
