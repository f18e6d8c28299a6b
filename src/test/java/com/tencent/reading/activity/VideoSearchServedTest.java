package com.tencent.reading.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.kbfeeds.facadeimpl.FacadeJsonParser;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kkvideo.KKVideoSearchActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, RssSearchServedTest.SEARCH).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The news search for a word finds more videos than its video section shows; the section's "more" opens the video
    // search, which lists every video the server finds for that word. Opened with no word, it finds none and shows its
    // empty state.
    @Test
    public void theVideoSectionsMoreListsTheServersVideos() throws Exception {
        FragmentActivity search = RssSearchServedTest.searchFor("harbour");
        View section = RssSearchServedTest.section(search, R.id.search_more_layout);
        List<String> titles = Arrays.asList("Harbour boats at first light", "The harbour crane at work", "Rain over the harbour");
        // The block's two rows draw their media (a row's title is laid out to the width its text measures, none here).
        assertTrue(ServedStart.texts(section).containsAll(Arrays.asList("港口笔记", "港口电台")));
        section.findViewById(R.id.search_more_layout).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(KKVideoSearchActivity.class.getName(), started.getComponent().getClassName());

        KKVideoSearchActivity videos = Robolectric.buildActivity(KKVideoSearchActivity.class, started).setup().get();
        assertTrue(ServedStart.idleUntil(() -> RssSearchServedTest.rows(videos.mSearchVideoListView).containsAll(titles)));
        assertEquals(0, videos.mPullRefreshFrameLayout.getStateType());

        KKVideoSearchActivity none = Robolectric.buildActivity(KKVideoSearchActivity.class,
                new Intent(started).putExtra("query", "")).setup().get();
        assertTrue(ServedStart.idleUntil(() -> none.mPullRefreshFrameLayout.getStateType() == 4));
    }

    // A page may bring more recommended videos than results; the screen pairs each result with its recommendation
    // and lists it.
    @Test
    public void aPageWithMoreRecommendationsThanResultsListsItsResults() throws Exception {
        KKVideoSearchActivity videos = Robolectric.buildActivity(KKVideoSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KKVideoSearchActivity.class).putExtra("query", "")).setup().get();
        assertTrue(ServedStart.idleUntil(() -> videos.mPullRefreshFrameLayout.getStateType() == 4));
        videos.onHttpRecvOK(NewsRequestBuilder.getInstance().buildNewsSearchVideoRequest("pier", "", ""),
                FacadeJsonParser.parseSearchVideos("{\"ret\":0,\"data\":{\"videolist\":[{\"id\":\"v1\",\"title\":\"Fog on the pier\","
                        + "\"articletype\":\"4\"}],\"kankaninfo\":{\"recVideos\":[{\"id\":\"v1\",\"title\":\"Fog on the pier\"},"
                        + "{\"id\":\"v2\",\"title\":\"Gulls over the pier\"}]}}}"));
        assertTrue(RssSearchServedTest.rows(videos.mSearchVideoListView).contains("Fog on the pier"));
    }


}
