package com.tencent.reading.live;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewLiveVideoDetailActivityTest {

    // A live page opened without its live item tells the user the data is wrong and closes before any player work.
    @Test
    public void livePageWithoutItsItemSaysSoAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLiveVideoDetailActivity.class)
                .putExtra("com.tencent_news_detail_chlid", "kb_live");

        NewLiveVideoDetailActivity page = Robolectric.buildActivity(NewLiveVideoDetailActivity.class, intent)
                .create().get();

        assertTrue(page.isFinishing());
        assertEquals("数据出错，请试试其他直播视频", ShadowToast.getTextOfLatestToast());
    }
}
