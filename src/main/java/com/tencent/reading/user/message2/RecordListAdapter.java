/*
 * A list adapter for a user's record rows, where each row is a list of RecordItem entries and the
 * row's last entry identifies it (reply ID, report flag, child records). getView builds or reuses
 * a RecordView and binds the row. It collapses and drops rows whose last entry is marked reported,
 * and it notes exposed positions that reportExposure later sends in one event. A debounced delete
 * click opens a confirmation dialog; confirming removes the row, sends deletion requests for its
 * records and calls EmptyCallback when no rows remain.
 */
package com.tencent.reading.user.message2;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.anim.collapse.CollapseAnimation;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.broadcast.CommentDeletionSender;
import com.tencent.reading.cache.CommentCache;
import com.tencent.reading.comment.request.CommentRequest;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediacenter.MediaTagInfo;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.header.HeaderListener;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.adapter.VoteListBase;
import com.tencent.reading.ui.view.CommentAudioView;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.user.model.RecordItem;
import com.tencent.reading.user.view.CommentPopupMenu;
import com.tencent.reading.user.view.RecordView;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public class RecordListAdapter extends VoteListBase<List<RecordItem>> implements CommentAudioView.AudioCallback, CommentPopupMenu.CommentPopupProvider, CommentPopupMenu.ActionCallback, HttpCallback {
    /**
     * Used to turn a clicked view into a row index and as the source of resources and Context for
     * the dialog, toasts, reports and deletion broadcasts.
     */
    private PullRefreshListView listView;
    protected HeaderListener roseCallback;
    /**
     * Passed to every RecordView on bind, for each row.
     */
    private boolean isSelf;
    protected CommentPopupMenu.CommentPopupListener commentPopupListener;
    private EmptyCallback emptyCallback;
    /**
     * Read when a RecordView is first created and when recording exposures; only TYPE_DEFAULT rows
     * count as exposed.
     */
    private int type = RecordView.TYPE_DEFAULT;
    /**
     * The same debounced listener is given to each row, both through the RecordView constructor
     * and again on every bind.
     */
    private View.OnClickListener deleteClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            RecordListAdapter.this.onDeleteClick(v);
        }
    };

    /**
     * Lets the host react when the list is emptied by a delete or by removeByReplyId.
     */
    public interface EmptyCallback {
        void onEmpty();
    }

    // Collapses the row and removes it once its last record has been reported
    private void collapseIfReported(List<RecordItem> list, View recordView) {
        if (CollectionUtils.isEmpty((Collection) list)) {
            return;
        }
        final RecordItem lastEntityRecord = list.get(list.size() - 1);
        if (lastEntityRecord != null && lastEntityRecord.isReported) {
            // The Runnable passed to collapse removes the row by the last entry's reply ID, not by
            // the position this view was bound to.
            CollapseAnimation.collapse(
                    recordView, new Runnable() {
                        @Override
                        public void run() {
                            RecordListAdapter.this.removeByReplyId(lastEntityRecord.getReplyId());
                        }
                    });
        }
    }

    /**
     * Row indices stored as decimal strings, such as "3"; contains() keeps each index once until
     * reportExposure clears the list.
     */
    private List<String> exposedPositions = new ArrayList<>();
    private List<String> otherExposures = new ArrayList<>();
    private List<String> extraExposures = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        // Returns the whole row, a List<RecordItem>, not a single record.
        return getRecordItems(position);
    }

    public RecordListAdapter(PullRefreshListView listView, boolean isSelf) {
        this.listView = listView;
        // Starts empty, so getCount returns 0 until rows are added.
        this.dataList = new ArrayList<>();
        this.isSelf = isSelf;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Finds the first record whose reply ID equals desc and whose comment ID equals name, then
     * takes icon as the new agree count. The count only goes up: an icon of "12" over a stored 10
     * gives 12, while "8" leaves 10. The search stops at the first match across all rows. No
     * notifyDataSetChanged is issued, so the change shows when the row is next bound.
     */
    public void updateAgreeCount(MediaTagInfo mediaTagInfo) {
        if (mediaTagInfo != null
                && !TextUtils.isEmpty(mediaTagInfo.desc)
                && !TextUtils.isEmpty(mediaTagInfo.name)
                && !CollectionUtils.isEmpty((Collection) this.dataList)) {
            for (List<RecordItem> csList : this.dataList) {
                boolean found = false;
                for (RecordItem packEntitiesContainer : csList) {
                    if (packEntitiesContainer == null
                            || !mediaTagInfo.desc.equals(packEntitiesContainer.getReplyId())
                            || !mediaTagInfo.name.equals(
                                    packEntitiesContainer.getCommentId())) {
                        continue;
                    }
                    long agree = StringFormatUtils.parseIntOrZero(mediaTagInfo.icon);
                    if (agree > packEntitiesContainer.agreeCount) {
                        packEntitiesContainer.agreeCount = agree;
                    }
                    found = true;
                    break;
                }
                if (found) {
                    return;
                }
            }
        }
    }

    /**
     * Marks the first record whose reply and comment IDs both match the request. The row is not
     * redrawn here; the next getView for it sees the flag through collapseIfReported and collapses
     * and removes the row.
     */
    public void markReported(CommentRequest request) {
        if (request == null
                || TextUtils.isEmpty(request.replyId)
                || TextUtils.isEmpty(request.commentId)
                || CollectionUtils.isEmpty((Collection) this.dataList)) {
            return;
        }
        for (List<RecordItem> csList : this.dataList) {
            boolean sub = false;
            for (RecordItem packEntitiesContainer : csList) {
                if (packEntitiesContainer != null
                        && request.replyId.equals(packEntitiesContainer.getReplyId())
                        && request.commentId.equals(packEntitiesContainer.getCommentId())) {
                    packEntitiesContainer.isReported = true;
                    sub = true;
                    break;
                }
            }
            if (sub) {
                return;
            }
        }
    }

    public void setEmptyCallback(EmptyCallback callback) {
        this.emptyCallback = callback;
    }

    @Override
    public void onAudioProgress(View itemView, String replyId, String centerId, int progress, int max) {
        CommentAudioView audioView;
        if (itemView == null
                || (
                        audioView = (CommentAudioView) itemView.findViewById(
                                R.id.audio_play_layout)) == null) {
            return;
        }
        audioView.updateAudioState(replyId, centerId, progress, max);
    }

    @Override
    public void onAudioClick(View root, String mp3Url) {
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }

    @Override
    public void setHeaderListener(HeaderListener headerListener) {
        this.roseCallback = headerListener;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    public List<RecordItem> getRecordItems(int index) {
        return this.dataList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view was created by this adapter.
        RecordView recordView = (RecordView) convertView;
        if (recordView == null) {
            recordView =
                    new RecordView(
                            parent.getContext(),
                            this.roseCallback,
                            this.commentPopupListener,
                            this,
                            this.deleteClickListener);
            // The type is applied only when a view is created; recycled views keep the type they
            // were built with.
            recordView.setType(this.type);
        }
        List<RecordItem> entities = this.dataList.get(position);
        recordView.setRecordItem(position, entities, this.isSelf);
        recordView.setmDelClickListener(this.deleteClickListener);
        // Runs after binding, so a reported row is shown with current data before it collapses.
        collapseIfReported(entities, recordView);
        recordExposure(entities, position);
        return recordView;
    }

    /**
     * Counts the row only when its last record is not reported and the adapter is in TYPE_DEFAULT
     * mode. For example, binding rows 0, 1, 2 and then 1 again leaves three entries.
     */
    private void recordExposure(List<RecordItem> list, int index) {
        if (CollectionUtils.isEmpty((Collection) list)) {
            return;
        }
        RecordItem lastEntityRecord = list.get(list.size() - 1);
        if (lastEntityRecord != null
                && !lastEntityRecord.isReported
                && this.type == RecordView.TYPE_DEFAULT
                && !this.exposedPositions.contains("" + index)) {
            this.exposedPositions.add("" + index);
        }
    }

    private void onDeleteClick(View v) {
        // Converts the list position to a row index by subtracting header views. With one header,
        // a click at list position 3 maps to row 2.
        final int position = this.listView.getPositionForView(v) - this.listView.getHeaderViewsCount();
        if (position < this.dataList.size() && position >= 0) {
            int recordCount = 1;
            if (position < this.dataList.size()
                    && position >= 0
                    && this.dataList.get(position) != null) {
                List<RecordItem> records = this.dataList.get(position);
                // The row's last record holds the child records. Two child lists give recordCount
                // 3, which is reported as "true" for a multi-record delete.
                List<List<RecordItem>> ext = records.get(records.size() - 1).getExt();
                if (ext != null) {
                    recordCount = ext.size() + 1;
                }
            }
            Resources res = this.listView.getResources();
            final int count = recordCount;
            // The row object is kept rather than its index, because the list can change while the
            // dialog is open.
            final List<RecordItem> row = this.dataList.get(position);
            new CustomCommonDialog(this.listView.getContext())
                    .setTitle(
                            res.getString(
                                    R.string.user_detail_del_mark_dialog_title))
                    .setConfirmTextColor(Color.parseColor("#4c4c4c"))
                    .setCancelTextColor(Color.parseColor("#ff4a2d"))
                    .setCancelButton(
                            "仍然删除",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(
                                        View v) {
                                    // With no network nothing is removed, and a warning toast is
                                    // shown instead.
                                    if (!NetStatusReceiver.isNetworkAvailable()) {
                                        ToastHelper
                                                .getInstance()
                                                .showWarning(
                                                        RecordListAdapter.this
                                                                .listView
                                                                .getContext()
                                                                .getString(
                                                                        R.string
                                                                                .string_http_data_nonet));
                                        return;
                                    }
                                    // The row was captured when the dialog opened. The list may
                                    // have changed since then, so its current index is looked up
                                    // before removal.
                                    int current = RecordListAdapter.this.dataList.indexOf(row);
                                    if (current < 0) {
                                        return;
                                    }
                                    List<RecordItem> deleted =
                                            RecordListAdapter.this
                                                    .dataList
                                                    .remove(
                                                            current);
                                    // The row leaves the list before the deletion requests are
                                    // sent, so the list updates even if a request fails.
                                    RecordListAdapter.this.notifyDataSetChanged();
                                    if (!CollectionUtils.isEmpty(
                                            (Collection) deleted)) {
                                        RecordListAdapter.this.deleteRecordTree(
                                                deleted.get(deleted.size() - 1));
                                    }
                                    // The second value tells whether the row held several records;
                                    // the third is true here and false on the other button.
                                    BossReportHelper.reportDetailDelMark(
                                            RecordListAdapter.this.listView.getContext(),
                                            String.valueOf(count > 1),
                                            String.valueOf(true));
                                    if (RecordListAdapter.this.dataList.isEmpty()
                                            && RecordListAdapter.this.emptyCallback != null) {
                                        RecordListAdapter.this.emptyCallback.onEmpty();
                                    }
                                }
                            })
                    .setConfirmButton(
                            res.getString(
                                    R.string.dialog_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(
                                        View v) {
                                    BossReportHelper.reportDetailDelMark(
                                            RecordListAdapter.this.listView.getContext(),
                                            String.valueOf(count > 1),
                                            String.valueOf(false));
                                }
                            })
                    .show();
        }
    }

    /**
     * Deletes the given record, then the last record of each non-empty child list in its ext. Only
     * one level is visited: the children's own ext lists are not walked.
     */
    private void deleteRecordTree(RecordItem entity) {
        deleteRecord(entity);
        List<List<RecordItem>> childExt = entity.getExt();
        if (childExt == null || childExt.isEmpty()) {
            return;
        }
        for (List<RecordItem> csContainer : childExt) {
            if (csContainer != null && !csContainer.isEmpty()) {
                deleteRecord(csContainer.get(csContainer.size() - 1));
            }
        }
    }

    @Override
    public void setCommentPopupListener(CommentPopupMenu.CommentPopupListener listener) {
        this.commentPopupListener = listener;
    }

    /**
     * Compares each row's last record to replyId. On the first match the row is removed, the index
     * is stepped back and the flag ends the loop, so at most one row goes. The adapter is
     * refreshed and onEmpty is called only when a row was actually removed.
     */
    public void removeByReplyId(String replyId) {
        int index = 0;
        boolean f = false;
        while (true) {
            if (index >= this.dataList.size() || f) {
                break;
            }
            List<RecordItem> records = this.dataList.get(index);
            // Assumes every row is non-empty and its last record has a non-null reply ID.
            if (records.get(records.size() - 1).getReplyId().equals(replyId)) {
                this.dataList.remove(index);
                index--;
                f = true;
            }
            index++;
        }
        if (f) {
            notifyDataSetChanged();
            if (this.dataList.isEmpty() && this.emptyCallback != null) {
                this.emptyCallback.onEmpty();
            }
        }
    }

    private void deleteRecord(RecordItem recordItem) {
        // The account's media ID is used as the key when the user info is available and the ID is
        // non-empty; otherwise an empty key is sent.
        String userKey = "";
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo.isAvailable() && userInfo.getMediaID().length() > 0) {
            userKey = userInfo.getMediaID();
        }
        // Only records whose marks type equals 2 are deleted on the server. Any other type makes
        // this method a no-op.
        if (recordItem.getMarks().getType() == 2) {
            TaskExecutor.execute(
                    NewsRequestFactory.getInstance()
                            .deleteComment(
                                    recordItem.getReplyId(),
                                    recordItem.getCommentId(),
                                    recordItem.getArticleId(),
                                    recordItem.getCattr(),
                                    userKey,
                                    "my",
                                    "1"),
                    this);
            // The comment and its reply are dropped from the local cache, and a broadcast tells
            // other screens the reply was deleted, without waiting for the server response.
            CommentCache.getInstance().removeComment(recordItem.getCommentId(), recordItem.getReplyId());
            CommentCache.getInstance().removeReply(recordItem.getCommentId(), recordItem.getReplyId());
            CommentDeletionSender.sendCommentDeleted(
                    this.listView.getContext(), recordItem.getReplyId(), 0);
        }
    }

    /**
     * Sends one event whose count is the number of distinct exposed rows recorded since the last
     * call, then clears that list. Calling it twice in a row sends nothing the second time.
     */
    public void reportExposure() {
        Properties properties = new PropertiesSafeWrapper();
        if (this.exposedPositions.size() > 0) {
            properties.put("tab", "comment");
            properties.put("type", "article");
            properties.put("count", "" + this.exposedPositions.size());
            BossReporter.trackCustomEventWithProps(
                    this.context, "boss_user_center_tab_exposure", properties);
            this.exposedPositions.clear();
        }
        // These two lists are only cleared here, never reported.
        if (this.otherExposures.size() > 0) {
            this.otherExposures.clear();
        }
        if (this.extraExposures.size() > 0) {
            this.extraExposures.clear();
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest httpTask) {
    }

    @Override
    public void onHttpRecvError(HttpRequest httpTask, HttpCode errCode, String statusLine) {
    }

    /**
     * The adapter is the callback for its deletion requests, but it takes no action on success,
     * error or cancellation.
     */
    @Override
    public void onHttpRecvOK(HttpRequest httpTask, Object rspObj) {
    }

    @Override
    public void onAction(int actionId) {
    }
}
