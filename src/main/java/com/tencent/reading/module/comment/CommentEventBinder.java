package com.tencent.reading.module.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.comment.event.CommentNumberEvent;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 评论回复数事件：CommentManager 发出回复、回复详情页载入后都会发 CommentNumberEvent（itemId 为评论 id，
 * action 为原评论的 reply id，number 为新的回复数）。评论列表在挂到窗口上时订阅它，离开窗口时退订。
 */
public class CommentEventBinder {

    /**
     * The consumer receives the events on the main thread while the view is attached to a window;
     * a pooled list that is attached again subscribes again.
     */
    public static void bind(final View view, final Consumer<? super CommentNumberEvent> consumer) {
        if (view == null || consumer == null) {
            return;
        }
        final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            private Disposable subscription;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (subscription == null || subscription.isDisposed()) {
                    subscription = EventBus.getInstance().toObservable(CommentNumberEvent.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(consumer);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (subscription != null) {
                    subscription.dispose();
                    subscription = null;
                }
            }
        };
        view.addOnAttachStateChangeListener(listener);
        if (view.isAttachedToWindow()) {
            listener.onViewAttachedToWindow(view);
        }
    }

    /**
     * Writes the new reply count into every comment of the list that matches the event's comment
     * id and reply id, and redraws those rows.
     */
    public static void applyNumberEvent(Context context, CommentNumberEvent event, CommentAdapter adapter) {
        if (event == null || adapter == null || TextUtils.isEmpty(event.itemId)) {
            return;
        }
        List<CommentWrapperImpl> list = adapter.getDataList();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            CommentWrapperImpl wrapper = list.get(i);
            Comment[] comments = wrapper != null ? wrapper.getComment() : null;
            if (comments == null) {
                continue;
            }
            boolean changed = false;
            for (Comment comment : comments) {
                if (comment != null && event.itemId.equals(comment.getCommentID())
                        && TextUtils.equals(event.action, comment.getReplyId())) {
                    comment.reply_num = String.valueOf(event.number);
                    changed = true;
                }
            }
            if (changed) {
                adapter.notifyItemChanged(adapter.getHeaderCount() + i);
            }
        }
    }
}
