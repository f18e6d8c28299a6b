/*
 * Decides whether the signed-in user may operate on a comment. A null comment, or one whose
 * getIsSupport() is "1", is always refused. Otherwise the user needs an available UserInfo, and
 * then either the comment's type is 5 or the guest's coral_uid equals the comment's.
 */
package com.tencent.reading.module.comment.viewpool;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * 评论相关权限校验
 *
 */
public class CommentPermission {
    public static boolean canOperate(Comment comment){
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
		boolean isCurrComment = false;
        if (comment==null||comment.getIsSupport().equals("1")){
        	isCurrComment = false;
        }else if (userInfo!=null&&userInfo.isAvailable()){
        	if(5 == comment.getCommentType()) {
        		isCurrComment = true;
        	} else {
        		GuestInfo guestInfo = userInfo.getGuestInfo();
        		// This is the ownership check; a null GuestInfo, or a different coral_uid, leaves
        		// the result false.
        		if (guestInfo!=null&&guestInfo.getCoral_uid().equals(comment.coral_uid)){
        			isCurrComment = true;
        		}
        	}
        }
        return isCurrComment;
    }
}
