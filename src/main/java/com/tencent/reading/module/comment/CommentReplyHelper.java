/*
 * Carries sub-comment reply results back into the top-level comment list. subscribeReplyEvents
 * listens for reply request events on the event bus, delivers them on the main thread and drops
 * the subscription when the view detaches. updateReplyCount takes one such result and scans every
 * adapter wrapper for a matching last comment, rewriting its reply number and rendered reply info.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.comment.request.CommentPageRequest;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.layout.CommentRenderer;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CommentReplyHelper
{
    public static void subscribeReplyEvents(View v, Consumer<CommentPageRequest> consumer)
    {
        // A null view or consumer means no subscription is made.
        if (v != null && consumer != null)
        {
            EventBus.getInstance().toObservable(CommentPageRequest.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(v))
                    .subscribe(consumer);
        }
    }

    /**
     * 接收子评论返回回包，查找一级评论中需要更新的评论更新，并重新绘制
     */
    public static void updateReplyCount(Context context, CommentPageRequest replyRet, CommentAdapter adapter)
    {
        // Both targetId and lastId must be non-empty, because together they form the match key
        // below.
        if (replyRet == null || TextUtils.isEmpty(replyRet.targetId) || TextUtils.isEmpty(replyRet.lastId) || adapter == null ||
                context == null)
        {
            return;
        }

        final List<CommentWrapperImpl> comment_icons = adapter.getDataList();

        if (CollectionUtils.isEmpty(comment_icons))
        {
            return;
        }

        for (CommentWrapperImpl wrapper : comment_icons)
        {
            if (wrapper == null)
            {
                continue;
            }
            Comment[] replys = wrapper.getComment();
            if (replys == null || replys.length == 0)
            {
                continue;
            }
            // Only the last comment of each wrapper is compared; a wrapper holding [a, b] updates
            // b only when its commentid equals targetId and its reply_id equals lastId.
            Comment last = replys[replys.length - 1];
            if (replyRet.targetId.equals(last.commentid) && replyRet.lastId.equals(last.reply_id))
            {
                // pageIndex is stored as the reply count string, so a result with pageIndex 3 sets
                // reply_num to "3".
                last.setReply_num(replyRet.pageIndex + "");
                CommentRenderer.bindReplyInfo(last, replyRet.pageIndex, context.getResources().getColor
                        (MainBaseResources.ColorResources.comment_reply_num_color));
            }
        }
    }
}
