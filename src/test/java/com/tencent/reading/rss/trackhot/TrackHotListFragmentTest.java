/*
 * Checks, under Robolectric, that starting TrackHotListActivityV2 with an item in its intent puts
 * a TrackHotListFragment into the host's support fragment manager. It also checks that the
 * fragment reports the channel "track_hot_list" and holds an item, even though the intent names
 * another channel.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TrackHotListFragmentTest {

    // The track-hot list (article type 138), opened through its route host with the item under
    // "com.tencent.reading.detail", gets the routed track-hot fragment, whose channel is always
    // "track_hot_list" whatever the extras say.
    @Test
    public void hostRoutesToTheTrackHotListOnItsOwnChannel() {
        // Router.init runs before the activity is built, so routing is ready when the host looks
        // up its fragment during create.
        Router.init();
        Item item = new Item();
        item.setId("hot1");
        item.setArticletype("138");
        // The channel extra "kb_news_news" is set on purpose, since the assertion below expects
        // the fragment to ignore it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackHotListActivityV2.class)
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", "kb_news_news");
        ActivityController<TrackHotListActivityV2> host = Robolectric.buildActivity(TrackHotListActivityV2.class, intent).create();
        // start is needed as well as create, because FragmentActivity runs pending fragment
        // transactions in onStart, so a fragment added during create is in the list read below.
        host.start();

        TrackHotListFragment list = null;
        // If several fragments match, the last one wins, and fragments of any other type are
        // skipped.
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TrackHotListFragment) {
                list = (TrackHotListFragment) f;
            }
        }
        assertNotNull(list);
        assertEquals("track_hot_list", list.getChlid());
        assertNotNull(list.getItem());
    }
}
