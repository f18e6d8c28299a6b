/*
 * Decides whether the current account user may delete a comment; the user is fetched from the
 * account manager on each call.
 */
package com.tencent.reading.module.comment;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * check permission
 *
 */
public class CommentPermissionHelper {

    public static boolean canDelete(Comment comment) {
        final UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        boolean result = false;
        // Any failed check here leaves the result false.
        if (comment != null && !comment.getIsSupport().equals("1") && userInfo != null && userInfo.isAvailable()) {
            // Type 5 comments pass for any available user; others need the user's guest uid to
            // equal the comment's uid.
            if (5 == comment.getCommentType()) {
                result = true;
            } else {
                // 自己可以删除自己的评论
                final GuestInfo myGuestInfo = userInfo.getGuestInfo();
                if (myGuestInfo != null && myGuestInfo.getCoral_uid().equals(comment.coral_uid)) {
                    result = true;
                }
            }
        }
        return result;
    }

}
