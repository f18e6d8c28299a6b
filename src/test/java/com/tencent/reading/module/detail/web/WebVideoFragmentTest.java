package com.tencent.reading.module.detail.web;

import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizmodule.news.web.WebVideoActivity;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebVideoFragmentTest {

    // The video-live web page (article type 7), opened through its route host with the item under
    // "com.tencent.reading.detail", loads the given video url at once.
    @Test
    public void hostShowsTheVideoPageLoadingTheVideoUrl() {
        Router.init();
        Item item = new Item();
        item.setId("n1");
        item.setArticletype("7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebVideoActivity.class)
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", "kb_news_news")
                .putExtra("com.tencent.play_video_url", "https://example.com/live.html")
                .putExtra("com.tencent.reading.play_video", "v1");
        FragmentActivity page = Robolectric.buildActivity(WebVideoActivity.class, intent).setup().get();

        WebVideoFragment video = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebVideoFragment) {
                video = (WebVideoFragment) f;
            }
        }
        assertNotNull(video);
        assertEquals("https://example.com/live.html", shadowOf(video.webView).getLastLoadedUrl());
    }
}
