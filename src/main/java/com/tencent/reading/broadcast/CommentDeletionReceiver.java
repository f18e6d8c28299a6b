/*
 * Listens on the app-local broadcast bus for comment-deletion events and removes the matching
 * record from the list on the user center screen. Callers pair the static register and unregister
 * helpers with the same receiver instance. onReceive filters by action, and handleCommentDeleted
 * reads the reply id and comment type from the intent, then asks the activity for the adapter of
 * that type.
 */
package com.tencent.reading.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.user.adapter.RecordListAdapter;
import com.tencent.reading.utils.StringUtils2;

public class CommentDeletionReceiver extends BroadcastReceiver {
    /**
     * Kept for the receiver's lifetime, but acted on only when it is a UserCenterActivity.
     */
    private final Activity activity;

    public CommentDeletionReceiver(Activity activity) {
        this.activity = activity;
    }

    public static void register(Context context, CommentDeletionReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.reading.action.COMMENT_DELETED");
        // Registration goes through LocalBroadcastManager, so only broadcasts sent through that
        // same manager reach this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void handleCommentDeleted(UserCenterActivity userCenterActivity, Intent intent) {
        String stringExtra = intent.getStringExtra("reply_id");
        // comment_type defaults to 0 when absent and picks which adapter is asked.
        int intExtra = intent.getIntExtra("comment_type", 0);
        // A missing or empty reply id is ignored, since there is no record to match.
        if (StringUtils2.isEmpty((CharSequence) stringExtra)) {
            return;
        }
        RecordListAdapter recordListAdapter = userCenterActivity.getRecordListAdapter(intExtra);
        if (recordListAdapter != null) {
            recordListAdapter.removeRecordByReplyId(stringExtra);
        }
    }

    public static void unregister(Context context, CommentDeletionReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || !intent.getAction().equals("com.tencent.reading.action.COMMENT_DELETED")) {
            return;
        }
        Activity activity = this.activity;
        if (activity instanceof UserCenterActivity) {
            handleCommentDeleted((UserCenterActivity) activity, intent);
        }
    }
}
