/*
 * Adapter for a list of comment records. Each row is a List of RecordItem, and the last item of
 * that list stands for the row: its reply id, reported flag and ext replies drive removal,
 * collapse and counts. getView builds or reuses a RecordView, starts a collapse-and-remove when
 * that last item is flagged reported, and records exposed positions that reportTabExposure later
 * sends and clears. onDeleteClick deletes through a confirmation dialog: on confirm, the row
 * leaves dataList at once and each of its items gets a server delete request, cache removal and a
 * deletion broadcast. EmptyListener is told whenever a removal leaves no rows.
 */
package com.tencent.reading.user.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.anim.collapse.CollapseAnimation;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.broadcast.CommentDeletionSender;
import com.tencent.reading.cache.CommentCacheManager;
import com.tencent.reading.comment.event.CommentTextEvent;
import com.tencent.reading.mediacenter.MediaCenterEvent;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.ui.view.CommentAudioView;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.user.model.RecordItem;
import com.tencent.reading.user.view.CommentActionPopup;
import com.tencent.reading.user.view.RecordView;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class RecordListAdapter extends AbstractVoteListAdapter<List<RecordItem>> implements CommentAudioView.CommentAudioListener, CommentActionPopup.ListenerRegistrar, CommentActionPopup.ActionCallback, HttpRecvListener {

    /**
     * Routes delete taps from any row to onDeleteClick; it is passed to each RecordView when the
     * view is created and again on every bind.
     */
    private View.OnClickListener deleteClickListener = new ThrottledClickListener() {
        @Override
        public void onSingleClick(View v) {
            onDeleteClick(v);
        }
    };
    /**
     * Row positions are stored as strings and each is added at most once, so reportTabExposure
     * sends the number of distinct rows shown since the last report. For example, binding rows 0,
     * 1 and 2, then row 1 again, gives a count of 3.
     */
    private List<String> exposedPositions = new ArrayList<>();
    /**
     * Receives onEmpty when a removal leaves dataList empty; it may be null, and callers check for
     * that.
     */
    public EmptyListener listener;
    /**
     * Host list, used to map a tapped view back to its row and as the source of context and
     * resources for the dialog, broadcasts and reports.
     */
    public PullRefreshListView listView3;
    protected AudioPlayListener audioPlayListener;
    protected CommentActionPopup.CommentActionListener actionListener;
    private List<String> pendingReplyIds = new ArrayList<>();
    private List<String> pendingCommentIds = new ArrayList<>();

    /**
     * Applied only when a RecordView is first created, so changing it later does not retype
     * recycled views; exposure is counted only while it equals the default type.
     */
    public int viewType = RecordView.defaultType;

    private boolean isSelf;


    /**
     * Starts with an empty row list; no method in this class adds rows.
     */
    public RecordListAdapter(PullRefreshListView listView3, boolean isSelf) {
        super();
        this.listView3 = listView3;
        this.dataList = new ArrayList();
        this.isSelf = isSelf;
    }


    /**
     * Runs on every bind. If the row's last item is flagged reported, the row view collapses, and
     * when the animation finishes the row with that reply id is removed from dataList. Flags on
     * other items of the row are ignored here.
     */
    private void performOnViewHolderAcceptItemAnim(final List<RecordItem> list, View v) {
        if (!ListUtils.isEmpty(list)) {
            final RecordItem lastRecord = list.get(list.size() - 1);
            // 已举报的记录在动画结束后移除
            if (lastRecord != null && lastRecord.isReported) {
                CollapseAnimation.collapse(v,

                        new Runnable() {
                            @Override
                            public void run() {
                                removeRecordByReplyId(lastRecord.getReplyId());
                            }
                        }
                );

            }

        }
    }

    /**
     * A row counts as exposed only if its last item is not reported and the adapter shows the
     * default view type; the contains check on the string form of pos makes repeated binds of the
     * same row add nothing.
     */
    private void putExposeIfVisible(final List<RecordItem> list, final int pos) {
        if (!ListUtils.isEmpty(list)) {
            final RecordItem lastRecord = list.get(list.size() - 1);
            if (lastRecord != null && !lastRecord.isReported && viewType == RecordView.defaultType && !exposedPositions.contains(pos + "")) {
                exposedPositions.add(pos + "");
            }
        }
    }


    /**
     * The media ID is sent only when the user is available and has a non-empty one; otherwise an
     * empty string is sent. The request reports back to this adapter, whose HTTP callbacks are
     * empty, so the cache removal and deletion broadcast below happen at once without waiting for
     * the server.
     */
    private void deleteReply(RecordItem item) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        String uin = "";
        if (userInfo.isAvailable() && userInfo.getMediaID().length() > 0) {
            uin = userInfo.getMediaID();
        }
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildDelComment(item.getReplyId(), item.getCommentId(), item.getArticleId(),

                item.getCattr(), uin, "my", "1"), this);
        CommentCacheManager.getInstance().removeCachedComment(item.getCommentId(), item.getReplyId());
        CommentCacheManager.getInstance().removeLocalComment(item.getCommentId(), item.getReplyId());
        CommentDeletionSender.sendCommentDeleted(listView3.getContext(), item.getReplyId(), 0);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public List<RecordItem> getItem(int position) {
        return getRecordList(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id passed to the event collector.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns RecordViews, so any recycled view
        // it receives is one.
        RecordView record = (RecordView) convertView;
        if (record == null) {
            record = new RecordView(parent.getContext(), audioPlayListener, actionListener, this, deleteClickListener);
            record.setType(viewType);
        }
        List<RecordItem> list = dataList.get(position);

        // Binds the row's position and full item list; the delete listener is set again so a
        // reused view always carries it.
        record.setRecordItem(position, list, isSelf);
        record.setmDelClickListener(deleteClickListener);


        performOnViewHolderAcceptItemAnim(list, record);

        putExposeIfVisible(list, position);
        EventCollector.getInstance().onListGetView(position, record, parent, getItemId(position));
        return record;
    }


    public List<RecordItem> getRecordList(int pos) {
        return (List<RecordItem>) dataList.get(pos);
    }

    /**
     * Sends one exposure event with the number of distinct exposed rows, then clears the set so
     * the next report starts from zero; nothing is sent when no row was exposed. Both pending id
     * lists are emptied on every call.
     */
    public void reportTabExposure() {
        Properties p = new PropertiesSafeWrapper();
        if (exposedPositions.size() > 0) {
            p.put("tab", "comment");
            p.put("type", "article");
            p.put("count", exposedPositions.size() + "");

            BossReporter.reportEvent(context, "boss_user_center_tab_exposure", p);

            exposedPositions.clear();
        }

        if (pendingReplyIds.size() > 0) {
            pendingReplyIds.clear();
        }

        if (pendingCommentIds.size() > 0) {
            pendingCommentIds.clear();
        }
    }

    /**
     * Delete responses are not acted on; the row and cache entries are already gone before the
     * request returns.
     */
    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object obj) {

    }


    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String msg) {

    }


    @Override
    public void onHttpRecvCancelled(SignedRequest request) {

    }


    @Override
    public void onAction(int action) {

    }


    @Override
    public void onOffsetChanged(int firstVisibleItem, int visibleItemCount) {
    }


    /**
     * The header count is subtracted to get a data index. With two header views and the tapped
     * view at list position 5, the row is 3; taps that map outside 0 to size minus 1 do nothing.
     */
    public void onDeleteClick(View v) {
        final int position = listView3.getPositionForView(v) - listView3.getHeaderViewsCount();
        if (position < dataList.size() && position >= 0) {
            // count is this record plus the replies in the last item's ext list, so an ext of 2
            // gives 3; only whether it exceeds 1 is reported.
            int count = 1;
            if (position < dataList.size() && position >= 0 && dataList.get(position) != null) {
                List<RecordItem> list = (List) dataList.get(position);
                RecordItem item = list.get(list.size() - 1);
                if (item.getExt() != null) {
                    count += item.getExt().size();
                }
            }

            final int replyCount = count;
            // The row object is kept rather than its index, for the re-lookup done when deletion
            // is confirmed.
            final Object row = dataList.get(position);

            Resources res = listView3.getResources();
            CustomCommonDialog dialog = new CustomCommonDialog(listView3.getContext());

            dialog.setTitle(res.getString(R.string.confirm_delete_record))
                    .setConfirmTextColor(Color.parseColor("#4c4c4c"))
                    .setCancelTextColor(Color.parseColor("#ff4a2d"))
                    .setCancelButton("仍然删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network, only a message is shown and the row stays in the list.
                    if (!NetStatusReceiver.isNetworkAvailable()) {
                        ToastHelper.getInstance().showSuccess(listView3.getContext().getString(R.string.network_not_availabel_msg));
                    } else {
                        // Looked up again because rows can shift or go while the dialog is open.
                        final int current = dataList.indexOf(row);
                        if (current >= 0) {
                            // The row is removed and redrawn before the delete requests start, so
                            // it leaves the screen whatever the server later answers.
                            List<RecordItem> lt = (List<RecordItem>) dataList.remove(current);
                            notifyDataSetChanged();
                            if (!ListUtils.isEmpty(lt)) {
                                deleteRecords(lt);
                            }
                            BossReportHelper.reportDetailDelMark(listView3.getContext(),
                                    String.valueOf(replyCount > 1),
                                    String.valueOf(true)
                            );

                            if (dataList.isEmpty() && listener != null) {
                                listener.onEmpty();
                            }
                        }
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            }).setConfirmButton(res.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports that the user kept the row, with false as the second value.
                    BossReportHelper.reportDetailDelMark(listView3.getContext(),
                            String.valueOf(replyCount > 1),
                            String.valueOf(false)
                    );
                    EventCollector.getInstance().onViewClicked(v);
                }
            }).show();
        }
    }


    @Override
    public void onAudioClicked(View root, String audioUrl) {

    }


    @Override
    public void onAudioStateChanged(View root, String url, String state, int progress, int totalSec) {
        // Forwards playback state to the audio view inside the given row root; roots without one
        // are skipped.
        if (root != null) {
            CommentAudioView audioImageView = (CommentAudioView) root.findViewById(R.id.audio_image);
            if (audioImageView != null) {
                audioImageView.updateAudio(url, state, progress, totalSec);
            }
        }
    }

    /**
     * Ignores events with an empty reply or comment id. Flags only the first item, across all
     * rows, whose reply id and comment id both match, then stops. No redraw is requested here; a
     * collapse follows on a later bind only if the flagged item is the last of its row.
     */
    public void markReported(CommentTextEvent event) {
        if (event != null && !TextUtils.isEmpty(event.replyId) && !TextUtils.isEmpty(event.commentId)) {
            if (!ListUtils.isEmpty(dataList)) {
                for (List<RecordItem> items : dataList) {
                    boolean find = false;
                    for (RecordItem item : items) {
                        if (item != null && event.replyId.equals(item.getReplyId())
                                && event.commentId.equals(item.getCommentId())
                                ) {
                            item.isReported = true;
                            find = true;
                            break;
                        }
                    }
                    if (find) {
                        break;
                    }
                }
            }
        }
    }


    /**
     * Matches the event's url against an item's reply id and its title against its comment id, and
     * stops at the first match. The count only grows: with 5 stored, an event carrying 3 leaves 5
     * and one carrying 8 sets 8. No redraw is requested here.
     */
    public void updateAgreeCount(MediaCenterEvent event) {
        if (event != null && !TextUtils.isEmpty(event.url) && !TextUtils.isEmpty(event.title)) {
            if (!ListUtils.isEmpty(dataList)) {
                for (List<RecordItem> items : dataList) {
                    boolean find = false;
                    for (RecordItem item : items) {
                        if (item != null && event.url.equals(item.getReplyId()) && event.title.equals(item.getCommentId())) {
                            long agreeCount = StringUtils2.toIntSafe(event.source);
                            if (agreeCount > item.agreeCount) {
                                item.agreeCount = agreeCount;
                            }
                            find = true;
                            break;
                        }
                    }
                    if (find) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void bindAudioPlayer(AudioPlayListener listener) {
        this.audioPlayListener = listener;
    }

    @Override
    public void register(CommentActionPopup.CommentActionListener listener) {
        this.actionListener = listener;
    }


    /**
     * Sends a delete for every non-null item of the row, so the record and the earlier items in
     * its list are all deleted.
     */
    public void deleteRecords(List<RecordItem> list) {
        if (list != null && !list.isEmpty()) {
            for (RecordItem item : list) {
                if (item != null) {
                    deleteReply(item);
                }
            }
        }
    }

    /**
     * Compares only each row's last item, removes the first row whose reply id matches and then
     * stops. The view is refreshed, and the empty listener fired, only when a row was removed.
     */
    public void removeRecordByReplyId(String replyId) {
        boolean notified = false;
        for (int i = 0; i < dataList.size() && !notified; i++) {
            List<RecordItem> items = (List) dataList.get(i);
            RecordItem item = items.get(items.size() - 1);
            if (item.getReplyId().equals(replyId)) {
                dataList.remove(i);
                i--;
                notified = true;
            }
        }

        if (notified) {
            notifyDataSetChanged();
            if (dataList.isEmpty()) {
                if (listener != null) {
                    listener.onEmpty();
                }
            }
        }
    }


    /**
     * Implemented by the host to react when a delete or a reported-row removal leaves the list
     * empty.
     */
    public static interface EmptyListener {
        void onEmpty();
    }
}
