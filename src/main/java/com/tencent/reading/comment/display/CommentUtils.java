/*
 * Static helpers for the comment list: choosing a name to show, sending analytics events for
 * fullscreen, expression and menu clicks, announcing new comment counts, detaching views from
 * their parents, checking vote icon sets, and telling whether a comment belongs to the signed-in
 * user. The methods keep no state between calls. Each reporting method maps its input to a fixed
 * event key passed to BossReporter.trackEvent, and codes outside the mapping send nothing.
 */
package com.tencent.reading.comment.display;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.module.comment.viewpool.CommentPermission;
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

/**
 * 评论相关的工具方法
 */

public class CommentUtils {

    /**
     * Decoding runs in the static initializer, so the application from AppGlobals must exist the
     * first time CommentUtils is touched, or class initialization fails.
     */
    private static Bitmap placeholderBitmap = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), R.drawable.empty_photo);

    public static String getDisplayName(Comment entity) {

        String displayName = "";
        if (entity == null) {
            return displayName;
        }
        // The order of preference is mb_nick_name, then nick, then uin. A null or empty value
        // falls through to the next one, and the result is "" when all three are empty or the
        // entity is null.
        if (entity.getMb_nick_name() != null && entity.getMb_nick_name().length() > 0) {
            displayName = entity.getMb_nick_name();
        } else if (entity.getNick() != null && entity.getNick().length() > 0) {
            displayName = entity.getNick();
        } else if (entity.getUin() != null && entity.getUin().length() > 0) {
            displayName = entity.getUin();
        }
        return displayName;
    }


    public static void reportFullscreenClick(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_fullscreen_btn");

    }

    /**
     * Type 0 reports the vote-expression event and type 1 the friends-expression event. Any other
     * type leaves key null and sends nothing.
     */
    public static void reportExpressionClick(Context context, int type) {
        String key = null;
        switch (type) {
            case 0:
                key = "boss_get_expr_vote";
                break;
            case 1:
                key = "boss_get_friends_expr";
                break;
        }
        if (key != null) {
            BossReporter.trackEvent(context, key);
        }
    }

    // 通知评论数刷新
    public static void broadcastCommentNumber(Context context, Item item, int showNum) {
        // A count of zero is still announced; only a negative count or a null context or item
        // stops it.
        if (context == null || item == null || showNum < 0) {
            return;
        }

        // refresh comment number
        Intent intent1 = new Intent();
        // Each count goes out twice, as a system broadcast and as an EventBus event, so listeners
        // of either kind see it.
        intent1.setAction("refresh.comment.number.action");
        intent1.putExtra("refresh_comment_number", showNum);
        intent1.putExtra("refresh_comment_item_id", item.getId());
        BroadcastHelper.sendBroadcastSafely(context, intent1);
        EventBus.getInstance().post(new CommentRefreshEvent("refresh.comment.number.action", intent1));

        // the same intent is reused for the mark number
        intent1.setAction("refresh.mark.number.action");
        // Because the intent is reused, the mark-number broadcast also carries the two
        // comment-number extras set above.
        intent1.putExtra("refresh_mark_number", showNum);
        intent1.putExtra("refresh_mark_item_id", item.getId());
        BroadcastHelper.sendBroadcastSafely(context, intent1);
        EventBus.getInstance().post(new RefreshMarkNumEvent("refresh.mark.number.action", intent1));
    }

    public static void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }

        final ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            try {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view);
                // After removeView, the reflective detach runs as well. Any exception is
                // swallowed, so a failure leaves the view where it was without notice.
                detachViewFromParent(viewGroup, view);
            } catch (Exception e) {
            }
        }
    }

    private static void detachViewFromParent(ViewGroup group, View view) {
        if (view == null || group == null) {
            return;
        }
        try {
            // detachViewFromParent is protected in ViewGroup, hence the lookup by reflection and
            // setAccessible. Every failure is ignored.
            Method declaredMethod = ViewGroup.class.getDeclaredMethod("detachViewFromParent", View.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(group, view);
        } catch (Exception e) {
        }
    }

    /**
     * The result comes entirely from CommentPermission.canOperate.
     */
    public static boolean isPooledComment(Comment data) {
        return CommentPermission.canOperate(data);
    }


    /**
     * 判断图标是否完整
     */
    public static boolean hasCompleteVoteIcons(List<CommentVoteIconItem> iconList) {

        // Every icon needs all four gif and url fields non-empty. An empty list returns true, and
        // iconList must not be null.
        for (int i = 0; i < iconList.size(); i++) {
            CommentVoteIconItem icon = iconList.get(i);
            if (TextUtils.isEmpty(icon.gif_selected) || TextUtils.isEmpty(icon.gif_unselected) || TextUtils.isEmpty(icon.url_selected) || TextUtils.isEmpty(icon.url_unselected)) {
                return false;
            }
        }
        return true;
    }

    //  评论浮层菜单点击上评论
    private static void reportUpOneComment(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_up_one_comment_btn");
    }

    // 评论浮层菜单点击转载评论
    private static void reportTranComment(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_tran_comment_btn");
    }

    // 评论浮层菜单点击投诉按钮
    private static void reportReport(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_report_btn");
    }

    //  评论浮层菜单点击复制按钮
    private static void reportCopy(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_copy_btn");
    }

    //  该菜单操作不上报
    private static void reportEmptyAction(Context context) {
    }

    //  评论浮层菜单点击删除评论
    private static void reportDelete(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_del_btn");
    }

    //  评论浮层菜单点击置顶
    private static void reportSetTop(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_settop_btn");
    }

    // 评论浮层菜单点击取消置顶
    private static void reportSetNormal(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_setnormal_btn");
    }

    // 评论浮层菜单点击私信
    private static void reportSendMsg(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_sendmsg_btn");
    }


    /**
     * Codes 1 to 9 map to up, repost, copy, no report, delete, set top, unset top, private message
     * and complaint. Code 4 deliberately sends nothing, and any other code is ignored.
     */
    public static void reportMenuAction(Context context, int action) {
        switch (action) {
            case 1:
                reportUpOneComment(context);
                break;
            case 2:
                reportTranComment(context);
                break;
            case 3:
                reportCopy(context);
                break;
            case 4:
                reportEmptyAction(context);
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
            case 9:
                reportReport(context);
                break;
        }
    }

    /**
     * 检测是否为自己的评论
     */
    public static boolean isOwnComment(Comment comment) {
        // A comment counts as one's own only when user info and guest info both exist and the
        // comment's coral_uid is non-empty and equal to the guest's. The comment itself must not
        // be null.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        boolean isOwnedComment = false;
        if (userInfo != null) {
            GuestInfo guestInfo = userInfo.getGuestInfo();
            if (guestInfo != null) {
                isOwnedComment = !TextUtils.isEmpty(comment.coral_uid) && comment.coral_uid.equals(
                        guestInfo.coral_uid);
            }
        }
        return isOwnedComment;
    }
}
