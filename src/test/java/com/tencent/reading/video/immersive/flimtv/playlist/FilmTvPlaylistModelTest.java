package com.tencent.reading.video.immersive.flimtv.playlist;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.immersive.flimtv.FilmTvParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilmTvPlaylistModelTest {

    // The playlist is loaded twice (a refresh), and neither response holds the episode being played: the episode
    // heads the playlist once, and the loaded episodes follow it once each.
    @Test
    public void aRefreshWithoutTheCurrentEpisodeKeepsItOnceAtTheHead() {
        FilmTvParams params = new FilmTvParams();
        params.mItem = item("ep-1");
        FilmTvPlaylistModel model = new FilmTvPlaylistModel(params);
        model.setCurrentItem(params.mItem);

        model.appendNewItems(Arrays.asList(item("ep-2"), item("ep-3")));
        model.appendNewItems(Arrays.asList(item("ep-2"), item("ep-3")));

        List<String> ids = new ArrayList<>();
        for (Object episode : model.getPlaylist()) {
            ids.add(((Item) episode).getId());
        }
        assertEquals(Arrays.asList("ep-1", "ep-2", "ep-3"), ids);
    }

    private static Item item(String id) {
        Item item = new Item();
        item.setId(id);
        return item;
    }
}
