/*
 * Picks a row view type from a comment array. An empty or null array gives 1. A first comment with
 * reply id "cantbeup" and a section comment id gives 2 or 5. A last comment of type 2 that is a
 * support message, or has msg type "3", gives 4, which wins over the first check.
 */
package com.tencent.reading.module.comment.util;

import com.tencent.reading.model.pojo.Comment;

public class CommentViewType {
    public static int getViewType(Comment[] commentList) {
        int viewType = 1;
        if (commentList == null || commentList.length == 0) {
            return 1;
        }
        if (commentList[0] != null && "cantbeup".equals(commentList[0].getReplyId())) {
            if ("_section_title".equals(commentList[0].getCommentID())) {
                viewType = 2;
            } else if ("hot_or_new_section".equals(commentList[0].getCommentID())) {
                viewType = 5;
            }
        }
        // The last-element test runs after the first-element test and returns directly. A section
        // title first and a type-2 last comment with support flag " 1 " trims to "1" and yields 4,
        // not 2.
        if (commentList.length >= 1 && commentList[commentList.length - 1] != null && commentList[commentList.length - 1].getCommentType() == 2 && (commentList[commentList.length - 1].getIsSupportMsg().trim().equals("1") || commentList[commentList.length - 1].getMsgType().equals("3"))) {
            return 4;
        }
        return viewType;
    }
}
