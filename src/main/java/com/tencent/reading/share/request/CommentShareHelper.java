/*
 * Starts a comment share by deleting whatever is at AppPaths.dooImageFile and then handing the
 * comments and item to a new SingleCommentShareView built on the application context.
 */
package com.tencent.reading.share.request;

import com.tencent.reading.comment.share.SingleCommentShareView;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;

public class CommentShareHelper {
    public static void showCommentShare(Comment[] commentArr, Item item) {
        FileUtil2.deleteFileOrDir(new File(AppPaths.dooImageFile), false);
        new SingleCommentShareView(AppGlobals.getApplication()).setData(commentArr, item);
    }
}
