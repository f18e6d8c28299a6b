package com.tencent.reading.kkvideo.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KkShortVideoDetailActivityTest {

    // Extras as KkVideoDetailBaseActivity.openKkVideoDetailActivity puts them; the page kept open
    // for a seamless return, as VideoBusinessLogic sets it, still closes on a video detail event.
    // The page is recreated from saved state, so it looks its fragment up instead of routing one
    // (FeedVideoServedTest opens the routed page from the home feed).
    @Test
    public void aSeamlessPageIgnoresFinishButClosesOnAVideoDetailEvent() {
        Item item = new Item();
        item.setId("v1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KkShortVideoDetailActivity.class)
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", "kb_video_news")
                .putExtra("activity_open_from", "HomeContentMgr");
        KkShortVideoDetailActivity page = Robolectric.buildActivity(KkShortVideoDetailActivity.class, intent).setup(new Bundle()).get();

        page.setSeamlessFinish(true);
        page.finish();
        assertFalse(page.isFinishing());

        EventBus.getInstance().post(new VideoDetailEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
