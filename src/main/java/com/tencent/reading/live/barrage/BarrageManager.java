/*
 * Polls the server for live comment (barrage) batches for one item and fans each batch out to
 * registered BarrageCallback listeners. startPolling schedules pollRunnable, which submits a list
 * request built from item, lastReplyId and requestSource, with this object as the HTTP listener.
 * onHttpRecvOK then either turns barrage off for every listener, or reports the count, sends an
 * optional default comment and queues the batch. lastReplyId carries the newest id seen from one
 * request to the next, and item must be set before startPolling or nothing is scheduled.
 */
package com.tencent.reading.live.barrage;

import android.text.TextUtils;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.live.model.CommentDanmuData;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;

/**
 * 弹幕消息管理器。
 */
public class BarrageManager implements HttpRecvListener {

    /**
     * Created lazily on the first getInstance, so every caller shares one item, cursor and
     * listener list.
     */
    private static BarrageManager instance;
    private ArrayList<BarrageCallback> listeners = new ArrayList<BarrageCallback>();
    private String pollTaskKey;

    public Item item;
    /**
     * The cursor sent with each request. Every startPolling resets it to "0", and
     * updateLastReplyId advances it.
     */
    public String lastReplyId = "0";
    public boolean runAsync = true;//false时立即同步执行一次请求
    public String requestSource;
    public CountListener countListener;

    public static BarrageManager getInstance() {
        if (instance == null) {
            instance = new BarrageManager();
        }
        return instance;
    }

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again on each run because item is a public field that can change after
            // polling starts. Without a comment id, no request is sent.
            if (item == null || TextUtils.isEmpty(item.getCommentid())) {
                return;
            }

            ThreadPoolHelper.submitHttpRequest(
                    NewsRequestBuilder.getInstance().buildBarrageListRequest(item, lastReplyId, requestSource),
                    BarrageManager.this);
        }
    };

    public void startPolling() {
        if (item == null || TextUtils.isEmpty(item.getCommentid())) {
            return;
        }

        // Restarting resets the cursor and cancels any earlier schedule, so the old repeating task
        // does not keep polling alongside the new one.
        lastReplyId = "0";
        if (pollTaskKey != null) {
            TaskScheduler.getInstance().cancel(pollTaskKey);
        }

        if (runAsync) {
            // The first poll runs at once, then repeats every 10 * 1000 ms.
            pollTaskKey = TaskScheduler.getInstance().scheduleRepeating(pollRunnable, 0, 10 * 1000);
        } else {
            // The synchronous path runs one poll on the calling thread and schedules nothing, so
            // no later polls follow.
            pollRunnable.run();
        }
    }

    public void stopPolling() {
        TaskScheduler.getInstance().cancel(pollTaskKey);
        pollTaskKey = null;
    }

    public void addListener(BarrageCallback listener) {
        // Duplicates are rejected through contains, which compares with equals.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BarrageCallback listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void dispatchComment(Comment comment) {
        if (comment == null) {
            return;
        }
        for (BarrageCallback listener : listeners) {
            listener.receiveComment(comment);
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object obj) {
        CommentDanmuData commentDatas = (CommentDanmuData) obj;
        Comment defaultBarrage = null;

        // A missing payload or comment list is ignored and leaves the cursor unchanged.
        if (commentDatas == null || commentDatas.getComments() == null) {
            return;
        }

        synchronized (this) {
            // Any value other than "0", null included, means barrage is forbidden. Polling stops,
            // each listener is disabled and all listeners are dropped, so a presenter must call
            // start again to be registered.
            if (!"0".equals(commentDatas.forbid_barrage)) {
                this.stopPolling();
                for (BarrageCallback listener : listeners) {
                    listener.setBarrageEnabled(false);
                }
                this.listeners.clear();

                return;
            }

            if (this.countListener != null) {
                this.countListener.onCountUpdate(commentDatas.getComments().count);
            }

            // The default text is wrapped in a Comment with a fixed id and sent straight to each
            // listener's receiveComment, while the batch itself goes to the listeners' queues.
            if (!TextUtils.isEmpty(commentDatas.default_barrage)) {
                defaultBarrage = new Comment();
                defaultBarrage.reply_id = "default_danmu_id";
                defaultBarrage.reply_content = commentDatas.default_barrage;
            }

            // The cursor advances before listeners see the batch, and the next poll uses it.
            updateLastReplyId(commentDatas.getComments().getBarrage());

            for (BarrageCallback listener : listeners) {
                if (defaultBarrage != null) {
                    listener.receiveComment(defaultBarrage);
                }
                listener.enqueueComments(commentDatas.getComments().getBarrage());
            }
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String error) {

    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {

    }

    public void updateLastReplyId(ArrayList<Comment> comments) {
        // Returns early only when item is null and runAsync is false. With runAsync true, a null
        // item still lets the cursor advance.
        if (item == null && !runAsync) {
            return;
        }

        // Ids are compared as numbers: a longer id is newer, and ids of equal length are compared in
        // character order; for example "123" replaces "122" and "99". Empty ids are ignored.
        for (Comment comment : comments) {
            if (!TextUtils.isEmpty(comment.reply_id)) {
                if (lastReplyId.length() < comment.reply_id.length()
                        || (lastReplyId.length() == comment.reply_id.length()
                        && lastReplyId.compareTo(comment.reply_id) < 0)) {
                    lastReplyId = comment.reply_id;
                }
            }
        }
    }

    public interface CountListener {
        public void onCountUpdate(long commentCount);
    }
}
