/*
 * Static helpers for comment screens: choosing a display name, pulling a view out of its parent,
 * announcing a new comment count, sending click tracking events through BossReporter, and checking
 * vote icons, deletion rights and ownership. No method writes shared state, and the single field
 * is a bitmap decoded when the class loads, so the helpers can be called independently and in any
 * order.
 */
package com.tencent.reading.comment.span;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.module.comment.CommentPermissionHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.event.CommentRefreshEvent;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.reflect.Method;
import java.util.List;

public class CommentUtils {

    /**
     * Decoded once during class initialization from the application's resources, so AppGlobals
     * must already hold the application when CommentUtils is first used.
     */
    private static Bitmap defaultAvatar = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), MainBaseResources.DrawableRes.default_icon_head_round);

    /**
     * Picks the first non-empty value of mb_nick_name, nick and uin, in that order. A null
     * comment, or one where all three are empty, yields an empty string rather than null. Example:
     * an empty mb_nick_name and a nick of "abc" give "abc".
     */
    public static String getDisplayName(Comment comment) {
        if (comment == null) {
            return "";
        }

        String displayName = "";
        if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
            displayName = comment.getMb_nick_name();
        } else if (comment.getNick() != null && comment.getNick().length() > 0) {
            displayName = comment.getNick();
        } else if (comment.getUin() != null && comment.getUin().length() > 0) {
            displayName = comment.getUin();
        }

        return displayName;
    }

    /**
     * Removes the view from its direct parent when that parent is a ViewGroup, then calls
     * forceDetachView as well. A null view, or a parent that is not a ViewGroup, changes nothing,
     * and exceptions from either step are swallowed.
     */
    public static void detachView(View view) {
        if (view == null) {
            return;
        }

        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            try {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(view);

                forceDetachView(parentView, view);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Reaches the non-public ViewGroup.detachViewFromParent through reflection and invokes it on
     * the parent. A missing method, denied access or any error during the call is ignored, so the
     * caller gets no sign of failure.
     */
    private static void forceDetachView(ViewGroup parent, View view) {
        if (view == null || parent == null) {
            return;
        }

        try {
            Method method = ViewGroup.class.getDeclaredMethod("detachViewFromParent", View.class);
            method.setAccessible(true);
            method.invoke(parent, view);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Announces a comment count for an item twice, each time as a system broadcast and as an
     * EventBus event. The first uses the comment-number action and the second the mark-number
     * action; both carry currentCmt and the item id. Nothing is sent when context or item is null
     * or currentCmt is negative, while zero is sent.
     */
    public static void sendRefreshBroadcasts(Context context, Item item, int currentCmt) {
        if (context != null && item != null && currentCmt >= 0) {
            String refreshAction = "refresh.comment.number.action";
            Intent intent = new Intent();
            intent.setAction(refreshAction);
            intent.putExtra("refresh_comment_number", currentCmt);
            intent.putExtra("refresh_comment_item_id", item.getId());
            BroadcastHelper.sendBroadcastSafely(context, intent);
            EventBus.getInstance().post(new CommentRefreshEvent(refreshAction, intent));

            // The same Intent is reused, so this second broadcast carries the two comment-number
            // extras along with the two mark-number extras added below.
            refreshAction = "refresh.mark.number.action";
            intent.setAction(refreshAction);
            intent.putExtra("refresh_mark_number", currentCmt);
            intent.putExtra("refresh_mark_item_id", item.getId());
            BroadcastHelper.sendBroadcastSafely(context, intent);
            EventBus.getInstance().post(new RefreshMarkNumEvent(refreshAction, intent));
        }
    }

    /**
     * Type 0 records the expression-vote event and type 1 the friends-expression event; any other
     * type records nothing.
     */
    public static void reportExprClick(Context context, int type) {
        String bossData = null;
        if (type == 0) {
            bossData = "boss_get_expr_vote";
            BossReporter.trackCustomEvent(context, bossData);
        } else if (type == 1) {
            bossData = "boss_get_friends_expr";
            BossReporter.trackCustomEvent(context, bossData);
        }
    }

    private static void reportNoOp(Context context) {
    }

    private static void reportUpOneComment(Context context) {
        String bossData = "boss_comment_list_click_up_one_comment_btn";
        BossReporter.trackCustomEvent(context, bossData);
    }

    private static void reportTranComment(Context context) {
        String bossData = "boss_comment_list_click_tran_comment_btn";
        BossReporter.trackCustomEvent(context, bossData);
    }

    private static void reportCopy(Context context) {
        String bossData = "boss_comment_list_click_copy_btn";
        BossReporter.trackCustomEvent(context, bossData);
    }

    private static void reportReport(Context context) {
        String bossData = "boss_comment_list_click_report_btn";
        BossReporter.trackCustomEvent(context, bossData);
    }

    private static void reportDelete(Context context) {
        String bossData = "boss_comment_list_click_del_btn";
        BossReporter.trackCustomEvent(context, bossData);
    }

    private static void reportSetTop(Context context) {
        String bossData = "boss_comment_list_click_settop_btn";
        BossReporter.trackCustomEvent(context, bossData);
    }

    private static void reportSetNormal(Context context) {
        String bossData = "boss_comment_list_click_setnormal_btn";
        BossReporter.trackCustomEvent(context, bossData);
    }

    private static void reportSendMsg(Context context) {
        String bossData = "boss_comment_list_click_sendmsg_btn";
        BossReporter.trackCustomEvent(context, bossData);
    }

    /**
     * Routes types 1, 2, 3, 5, 6, 7, 8 and 9 to reportUpOneComment, reportTranComment, reportCopy,
     * reportDelete, reportSetTop, reportSetNormal, reportSendMsg and reportReport. Type 4 goes to
     * reportNoOp, which records nothing. Any other value, such as 0 or 10, falls through to
     * default and is ignored.
     */
    public static void reportCommentAction(Context context, int type) {
        switch (type) {
            case 4:
                reportNoOp(context);
                break;
            case 1:
                reportUpOneComment(context);
                break;
            case 2:
                reportTranComment(context);
                break;
            case 3:
                reportCopy(context);
                break;
            case 9:
                reportReport(context);
                break;
            case 5:
                reportDelete(context);
                break;
            case 6:
                reportSetTop(context);
                break;
            case 7:
                reportSetNormal(context);
                break;
            case 8:
                reportSendMsg(context);
                break;
            default:
                break;
        }
    }

    public static void reportFullscreen(Context context) {
        String bossData = "boss_comment_list_click_fullscreen_btn";
        BossReporter.trackCustomEvent(context, bossData);
    }

    /**
     * Visibility follows deletion permission alone: the result is whatever
     * CommentPermissionHelper.canDelete returns for this comment.
     */
    public static boolean shouldShowComment(Comment comment) {
        return CommentPermissionHelper.canDelete(comment);
    }

    /**
     * Checks items in list order and returns false at the first one missing any of its four icon
     * fields (gif and url, each selected and unselected); an empty list returns true. Example: if
     * the second of two items has an empty url_unselected, the loop stops at index 1 and returns
     * false.
     */
    public static boolean hasCompleteVoteIcons(List<CommentVoteIconItem> votes) {
        boolean hasmore = true;
        for (int j = 0; j < votes.size(); j++) {
            CommentVoteIconItem voteItem = votes.get(j);
            if (TextUtils.isEmpty(voteItem.gif_selected)
                    || TextUtils.isEmpty(voteItem.gif_unselected)
                    || TextUtils.isEmpty(voteItem.url_selected)
                    || TextUtils.isEmpty(voteItem.url_unselected)) {
                hasmore = hasmore && false;
                return hasmore;
            }
        }

        return hasmore;
    }

    /**
     * 判断评论是否是自己的
     */
    public static boolean isOwnComment(Comment comment) {
        boolean ifMineComment = false;//判断当前评论是不是自己的 默认为 否

        // The comment counts as the user's own only when its non-empty coral_uid equals the
        // coral_uid in the current user's guest info. Missing user info, missing guest info or an
        // empty coral_uid on the comment leaves the result false.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            GuestInfo guestInfo = userInfo.getGuestInfo();
            if (guestInfo != null) {
                if (!TextUtils.isEmpty(comment.coral_uid) && comment.coral_uid.equals(guestInfo.coral_uid)) {
                    ifMineComment = true;
                }
            }
        }

        return ifMineComment;
    }
}
