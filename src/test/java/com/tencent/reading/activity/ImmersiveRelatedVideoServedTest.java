package com.tencent.reading.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.tencent.reading.activity.RelatedVideoServedTest.ids;
import static com.tencent.reading.activity.RelatedVideoServedTest.openCard;
import static com.tencent.reading.activity.RelatedVideoServedTest.swipeUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The immersive screen that an article's related video card opens, started as a process of its own (data folder
// relatedvideojobs). The device holds the player's native libraries: Robolectric lets the loader's calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class ImmersiveRelatedVideoServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        RelatedVideoServedTest.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        new RelatedVideoServedTest().drainIdlePool();
    }

    // The related video card opens the immersive video screen on that video, which lists its media's other videos;
    // a swipe up to the second one asks for the next videos, which the screen appends. That second video's item offers
    // videos like it once liked: a tap on its like button (the like asks for a sign-in, made by phone) asks for them,
    // and they come in after it.
    @Test
    public void theImmersiveScreenAppendsTheNextVideosAndTheLikeMoreVideosAfterALike() throws Exception {
        ImmersiveVideoFragment videos = openCard();
        assertTrue(ServedStart.idleUntil(() -> ids(videos).size() == 5));
        swipeUp(videos);
        assertTrue(ServedStart.idleUntil(() -> ids(videos).size() == 7));
        assertEquals(Arrays.asList("V0001", "V0002", "V0003", "V0004", "V0005", "V0006", "V0007"), ids(videos));
        assertTrue(ServedStart.idleUntil(() -> "V0002".equals(videos.getCurrentItem().getId())));
        ViewGroup pages = videos.getView().findViewById(R.id.rv_immersive);
        View shown = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown = Math.abs(pages.getChildAt(i).getTop()) < pages.getHeight() / 2 ? pages.getChildAt(i) : shown;
        }
        shown.findViewById(R.id.bixin_video_like_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FavoritesServedTest.signInByPhone(videos.getActivity());
        assertTrue(ServedStart.idleUntil(() -> ids(videos).size() == 12));
        List<String> likeMore = Arrays.asList("V0003", "V0004", "V0005", "V0006", "V0007");
        assertTrue(ids(videos).toString(), Collections.indexOfSubList(ids(videos), likeMore) > ids(videos).indexOf("V0002"));
    }
}
