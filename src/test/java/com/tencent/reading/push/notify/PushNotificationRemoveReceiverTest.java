/*
 * Fills the RecentPushRepository singleton with pushes keyed by seq id and news id. It then hands
 * PushNotificationRemoveReceiver intents carrying a newsSeqid and checks by news id which pushes
 * remain. The first test builds the intent by hand. The second takes the intent from the delete
 * intent of a StyleNotification shown through the NotificationManager.
 */
package com.tencent.reading.push.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.visual.RecentPushRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationRemoveReceiverTest {

    // The delete intent that StyleNotification hands the notification: only the push with that seq is forgotten.
    @Test
    public void removingANotificationDropsItsPushFromTheRecentOnes() {
        Context context = RuntimeEnvironment.getApplication();
        Msg kept = new Msg();
        kept.setNewsId("news-kept");
        Msg removed = new Msg();
        removed.setNewsId("news-removed");
        // The repository is a singleton shared by both tests, so each test uses its own ids and
        // never reads the other's pushes.
        RecentPushRepository.getInstance().onNewPush(kept, "seq-kept", 1);
        RecentPushRepository.getInstance().onNewPush(removed, "seq-removed", 2);

        // Only the seq id travels in the newsSeqid extra. The news id is used solely to check the
        // result.
        new PushNotificationRemoveReceiver().onReceive(context,
                new Intent(context, PushNotificationRemoveReceiver.class).putExtra("newsSeqid", "seq-removed"));

        assertNull(RecentPushRepository.getInstance().findByNewsId("news-removed"));
        assertNotNull(RecentPushRepository.getInstance().findByNewsId("news-kept"));
    }

    // Two pushes shown in turn: swiping the later notification away forgets the later push, not the earlier one.
    @Test
    public void swipingTheLaterOfTwoNotificationsForgetsTheLaterPush() {
        Context context = RuntimeEnvironment.getApplication();
        Msg earlier = new Msg();
        earlier.setNewsId("news-earlier");
        Msg later = new Msg();
        later.setNewsId("news-later");
        RecentPushRepository.getInstance().onNewPush(earlier, "seq-earlier", 3);
        RecentPushRepository.getInstance().onNewPush(later, "seq-later", 4);
        StyleNotification first = StyleNotification.create("Morning brief", "First");
        // seqId is set before showNotification, so the delete intent built when the notification
        // is shown can carry it.
        first.seqId = "seq-earlier";
        first.showNotification();
        StyleNotification second = StyleNotification.create("Evening brief", "Second");
        second.seqId = "seq-later";
        second.showNotification();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by the notifyId each StyleNotification holds, which tells the two shown
        // notifications apart.
        Notification swiped = shadowOf(manager).getNotification(second.notifyId);
        // getSavedIntent unwraps the PendingIntent into the Intent a swipe would broadcast, and
        // the receiver is called with it directly.
        new PushNotificationRemoveReceiver().onReceive(context, shadowOf(swiped.deleteIntent).getSavedIntent());

        assertNull(RecentPushRepository.getInstance().findByNewsId("news-later"));
        assertNotNull(RecentPushRepository.getInstance().findByNewsId("news-earlier"));
    }
}
