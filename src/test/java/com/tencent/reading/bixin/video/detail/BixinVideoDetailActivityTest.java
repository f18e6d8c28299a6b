package com.tencent.reading.bixin.video.detail;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tencent.reading.model.pojo.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BixinVideoDetailActivityTest {

    // Opened by its launcher for a video item, the page puts the video list page for that item in its frame, and
    // its start goes on through the read-aloud float controller.
    @Test
    public void videoItemOpensTheVideoListPageForIt() {
        Item item = new Item();
        item.setId("v-1");
        Intent intent = BixinVideoDetailLauncher.createForItem(RuntimeEnvironment.getApplication(), item, 0,
                "kb_video_news", "feed", true).intent;

        ActivityController<BixinVideoDetailActivity> controller =
                Robolectric.buildActivity(BixinVideoDetailActivity.class, intent).create();

        controller.get().getSupportFragmentManager().executePendingTransactions();
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentByTag("svde");
        assertTrue(String.valueOf(shown), shown != null);
        assertEquals("v-1", ((Item) shown.getArguments().getParcelable("com.tencent.reading.detail")).getId());
    }

    // Leaving a pushed video goes back through the item's back scheme, whose query may hold percent-encoded
    // characters; the page routes it and finishes.
    @Test
    public void backSchemeWithEncodedCharactersIsRouted() {
        Item item = new Item();
        item.setId("v-2");
        item.videoBackScheme = "qnreading://home?tab=video&from=a%2Fb";
        Intent intent = BixinVideoDetailLauncher.createForItem(RuntimeEnvironment.getApplication(), item, 0,
                "kb_video_news", "feed", true).intent;
        BixinVideoDetailActivity activity = Robolectric.buildActivity(BixinVideoDetailActivity.class, intent).create().get();

        activity.backToSplashActivityVideoTab(false);

        assertTrue(activity.isFinishing());
    }
}
