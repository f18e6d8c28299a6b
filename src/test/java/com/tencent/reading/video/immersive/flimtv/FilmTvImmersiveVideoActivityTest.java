package com.tencent.reading.video.immersive.flimtv;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.immersive.flimtv.playlist.FilmTvImmersiveVideoActivity;
import com.tencent.reading.video.immersive.flimtv.playlist.FilmTvImmersiveVideoFragment;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilmTvImmersiveVideoActivityTest {

    // Opened for an episode of a film or TV series (article type 38 in the route table), the page hosts the
    // film/TV player under its route's path for that episode, and its session (which the episode-list overlay
    // shares) reads the same episode. Created only: the immersive base fragment's view has no list view yet
    // (ImmersiveVideoActivityTest), so the page stops when its start makes the player's view.
    @Test
    public void episodeOpensTheFilmTvPlayerWithTheSessionForIt() {
        Router.init();
        Item item = new Item();
        item.setId("ep-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmTvImmersiveVideoActivity.class)
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", "kb_video_news");

        ActivityController<FilmTvImmersiveVideoActivity> page =
                Robolectric.buildActivity(FilmTvImmersiveVideoActivity.class, intent);
        page.create();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment hosted = page.get().getSupportFragmentManager().findFragmentByTag("/detail/video/new/immersive/filmtv");
        assertTrue(String.valueOf(hosted), hosted instanceof FilmTvImmersiveVideoFragment);
        assertEquals("ep-1", ((Item) hosted.getArguments().getParcelable("com.tencent.reading.detail")).getId());
        assertTrue(hosted == page.get().mFilmTvImmersiveVideoFragment);
        assertEquals("ep-1", page.get().mDataModelProvider.getItemId());
    }
}
