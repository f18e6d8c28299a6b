/*
 * Checks that the comment-count receiver, bound to one item and registered for the refresh action,
 * changes that item's count only for broadcasts naming the item's id. A broadcast for another id
 * leaves "3" in place. One for the item's own id sets the count to the number sent, stored as
 * text.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.tencent.reading.model.pojo.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BixinCommentNumBroadcastReceiverTest {

    // The comment-count broadcast of the manifest's filter updates the count of the video it is bound to, and
    // only of that one.
    @Test
    public void theCountOfTheBoundVideoFollowsTheBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        Item item = new Item();
        item.setId("video-1");
        item.setNotecount("3");
        BixinCommentNumBroadcastReceiver receiver = new BixinCommentNumBroadcastReceiver();
        // Binds the item alone and leaves the first argument null.
        receiver.bind(null, item);
        app.registerReceiver(receiver, new IntentFilter("refresh.comment.number.action"));

        app.sendBroadcast(new Intent("refresh.comment.number.action")
                .putExtra("refresh_comment_item_id", "video-2").putExtra("refresh_comment_number", 9));
        // Delivers the queued broadcast on the main looper before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", item.getNotecount());

        app.sendBroadcast(new Intent("refresh.comment.number.action")
                .putExtra("refresh_comment_item_id", "video-1").putExtra("refresh_comment_number", 12));
        shadowOf(Looper.getMainLooper()).idle();
        // The int extra 12 ends up as the string "12".
        assertEquals("12", item.getNotecount());
    }
}
