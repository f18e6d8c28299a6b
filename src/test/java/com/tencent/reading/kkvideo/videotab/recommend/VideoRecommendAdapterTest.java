/*
 * Builds a horizontal RecyclerView over a VideoRecommendAdapter holding two items and posts a
 * PlayEvent on the process-wide EventBus. It then lets the main looper run and checks how often
 * the PlayCallback reported a start. The callback writes item ids into a list that the assertion
 * reads afterwards.
 */
package com.tencent.reading.kkvideo.videotab.recommend;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoRecommendAdapterTest {

    // A play event that asks for no scroll (subPosition -1) starts the shown item once: the strip
    // re-posts only the events whose item it scrolls to, so its holder does not start it again.
    @Test
    public void aPlayEventWithoutScrollStartsTheShownItemOnce() {
        // A plain Activity, set up through resume, gives the strip a context and a window to be
        // laid out in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        Item first = new Item();
        first.setId("a0");
        Item second = new Item();
        second.setId("a1");
        // Ids are recorded in the order onPlayStarted fires, so a second start of the same item
        // would show as "a0" twice.
        final List<String> started = new ArrayList<>();
        // Only onPlayStarted records anything; onItemClicked stays empty because the test performs
        // no clicks.
        VideoRecommendAdapter adapter = new VideoRecommendAdapter(activity, Arrays.asList(first, second), new VideoRecommendAdapter.PlayCallback() {
            @Override
            public void onPlayStarted(Item item, int index, int totalCount, int adapterId) {
                started.add(item.getId());
            }

            @Override
            public void onItemClicked(Item item, int index, int totalCount, int adapterId) {
            }
        }, 3, strip, new Item(), null);
        // The adapter is set and the content view attached, then the looper is idled, so holders
        // are bound before the event arrives.
        strip.setAdapter(adapter);
        activity.setContentView(strip);
        shadowOf(Looper.getMainLooper()).idle();

        // "a0" matches the first item's id, and -1 is the subPosition that asks for no scroll.
        EventBus.getInstance().post(new VideoRecommendAdapter.PlayEvent("a0", -1));
        // Idling for 500 ms also runs posts delayed within that window, so a late re-post of the
        // event would be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(Arrays.asList("a0"), started);
        strip.setAdapter(null);
    }
}
