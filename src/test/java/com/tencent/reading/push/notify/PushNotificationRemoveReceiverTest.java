package com.tencent.reading.push.notify;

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
        RecentPushRepository.getInstance().onNewPush(kept, "seq-kept", 1);
        RecentPushRepository.getInstance().onNewPush(removed, "seq-removed", 2);

        new PushNotificationRemoveReceiver().onReceive(context,
                new Intent(context, PushNotificationRemoveReceiver.class).putExtra("newsSeqid", "seq-removed"));

        assertNull(RecentPushRepository.getInstance().findByNewsId("news-removed"));
        assertNotNull(RecentPushRepository.getInstance().findByNewsId("news-kept"));
    }
}
