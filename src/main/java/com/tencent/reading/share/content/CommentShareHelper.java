/*
 * Runs FileUtil's recursive delete on the share directory with a false flag, then passes the
 * comments and their item to a new SingleCommentShareView built on the application context, which
 * is the only object given the data.
 */
package com.tencent.reading.share.content;

import com.tencent.reading.comment.share.SingleCommentShareView;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;

import java.io.File;

/**
 * 评论分享图管理器
 */

public class CommentShareHelper {

    /**
     * 分享多条评论
     */
    public static void shareComments(Comment[] comments, Item item) {
        FileUtil.deleteRecursively(new File(StoragePaths.SHARE_DIR), false);
        new SingleCommentShareView(AppGlobals.getApplication()).setData(comments, item);
    }
}
