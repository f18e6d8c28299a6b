/*
 * Announces a deleted comment by broadcasting the reply id and comment type through
 * LocalBroadcastManager, so only receivers registered inside the app's own process get it.
 */
package com.tencent.reading.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CommentDeletionSender {
    public static void sendCommentDeleted(Context context, String str, int i) {
        Intent intent = new Intent();
        intent.setAction("com.tencent.reading.action.COMMENT_DELETED");
        intent.putExtra("reply_id", str);
        intent.putExtra("comment_type", i);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
