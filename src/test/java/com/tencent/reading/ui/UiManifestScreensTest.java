package com.tencent.reading.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.ThreadPoolHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiManifestScreensTest {

    // Resuming a screen hands work to the pool that runs when the main thread is idle (priority 2); on a device it
    // runs in this process, here it ends before the test does.
    @After
    public void drainIdlePool() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        ThreadPoolExecutor idlePool = ThreadPoolHelper.getThreadPool(2);
        for (int i = 0; i < 200 && (idlePool.getActiveCount() > 0 || !idlePool.getQueue().isEmpty()); i++) {
            Thread.sleep(25);
        }
    }

    // The publish view's gallery button opens the preview screen to pick a photo: with storage allowed, it asks
    // the gallery for a jpeg under the request code its result is matched on.
    @Test
    public void chatPreviewPickingAPhotoOpensTheGalleryForAJpeg() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/jpeg");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);

        ChatPreviewActivity screen = Robolectric.buildActivity(ChatPreviewActivity.class,
                new Intent().putExtra("action", "select_photo")).setup().get();

        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/jpeg", pick.intent.getType());
        assertEquals(134, pick.requestCode);
    }

    // An answer's picture picked from the gallery is handed back at once; a pick whose file is gone is handed
    // back as cancelled, not as a picture.
    @Test
    public void chatPreviewPickOfAMissingFileForAnAnswerIsCancelled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatPreviewActivity screen = Robolectric.buildActivity(ChatPreviewActivity.class,
                new Intent().putExtra("action", "select_photo").putExtra("from", "edit_answer")).setup().get();

        screen.onActivityResult(134, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File("/sdcard/DCIM/gone.jpg"))));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    // Opened without the comment whose replies it lists, the reply list has nothing to show: it closes, and as the
    // app's only screen it goes back to the main screen. (With a comment, its list view stops on the other build's
    // string 0x7f1000c9 in StatefulLoadingView.)
    @Test
    public void commentReplyListWithoutItsCommentClosesBackToTheMainScreen() {
        Item item = new Item();
        item.setId("n-1");
        CommentReplyListActivity screen = Robolectric.buildActivity(CommentReplyListActivity.class,
                new Intent().putExtra("com.tencent.reading.write", (Parcelable) item)).setup().get();

        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    // A copyrighted live stream plays without the player's control bar. (Only created: a video id makes the
    // player format its title through VideoFormatUtils, whose static start reads the other build's string
    // 0x7f10035d.)
    @Test
    public void liveVideoOfACopyrightedStreamHidesTheControlBar() {
        Item item = new Item();
        item.setId("live-1");
        item.setTitle("Live");
        Intent start = new Intent()
                .putExtra("com.tencent.play_video_url", "https://example.com/live.m3u8")
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", "news_video")
                .putExtra("com.tencent.reading.play.video.copyright", true);

        LiveVideoActivity screen = Robolectric.buildActivity(LiveVideoActivity.class, start).create().get();

        assertEquals(View.GONE, screen.findViewById(R.id.control_bar).getVisibility());
    }
}
