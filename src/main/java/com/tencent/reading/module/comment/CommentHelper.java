/*
 * Static helpers that keep on-screen reply counts in step with CommentNumberEvent messages from
 * the app EventBus. subscribeNumberEvent delivers those events on the main thread for as long as a
 * given view's lifecycle allows. updateReplyNum applies one such event to an adapter: it scans the
 * adapter's wrappers and rewrites the reply count and reply buttons of each matching comment.
 * Neither method holds state between calls.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.comment.event.CommentNumberEvent;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.layout.CommentContentBuilder;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.utils.ListUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 评论助手类
 *
 */
public class CommentHelper {


    /**
     * 修改回复数
     *
     * @param event
     * @param adapter
     */
    public static void updateReplyNum(Context context, CommentNumberEvent event, CommentAdapter adapter) {
        // A missing context or adapter, or an event without an item id or action, makes the call a
        // no-op.
        if (event != null && !TextUtils.isEmpty(event.itemId) && !TextUtils.isEmpty(event.action) && adapter != null && context != null) {
            List<CommentWrapperImpl> commentList = adapter.getDataList();
            if (ListUtils.isEmpty(commentList)) {
                return;
            }
            // Every wrapper is checked, so if the same comment appears more than once in the list,
            // each copy is updated and not just the first.
            for (CommentWrapperImpl commentWrapper : commentList) {
                if (commentWrapper == null) {
                    continue;
                }
                Comment[] cms = commentWrapper.getComment();
                if (cms == null || cms.length == 0) {
                    continue;
                }
                // Only the last comment of each wrapper is compared; earlier entries in the array
                // are ignored.
                Comment cm = cms[cms.length -1];
                // A wrapper matches when its last comment's commentid equals event.itemId and its
                // reply_id equals event.action.
                if (event.itemId.equals(cm.commentid) && event.action.equals(cm.reply_id)) {
                    // The count is stored as text, so number 5 becomes "5". The reply buttons are
                    // then rebuilt from the same number, using the highlight colour from
                    // resources.
                    cm.setReply_num(event.number + "");
                    CommentContentBuilder.updateReplyButtons(cm, event.number, context.getResources().getColor(R.color.reply_btn_highlight_color));
                }
            }
        }

    }


    /**
     * Returns without subscribing if either the view or the consumer is null.
     */
    public static void subscribeNumberEvent(View v, Consumer<CommentNumberEvent> consumer) {
        if (v == null || consumer == null) {
            return;
        }
        
        // observeOn moves delivery to the Android main thread so the consumer can touch views.
        // bindView from RxLifecycle ends the subscription once the view detaches from its window.
        EventBus.getInstance().toObservable(CommentNumberEvent.class).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(v)).subscribe(consumer);

    }
}
