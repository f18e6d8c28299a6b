/*
 * Requests the bitmaps of five drawables used by comment items through BitmapUtils2 and discards
 * the results. CommentActionItem and CommentMainItem later request two of the same ids.
 */
package com.tencent.reading.module.comment;

import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;

/**
 * 预加载评论中用到的几个小图标
 */
public class CommentIconPreloader {

    public static void preloadIcons() {
        BitmapUtils2.getBitmap(R.drawable.reply_icon);
        BitmapUtils2.getBitmap(R.drawable.close);
        BitmapUtils2.getBitmap(R.drawable.ic_comment_up_pressed);
        BitmapUtils2.getBitmap(R.drawable.ic_comment_up_normal);
        BitmapUtils2.getBitmap(R.drawable.fbq_picture_delete_icon);
    }

}
