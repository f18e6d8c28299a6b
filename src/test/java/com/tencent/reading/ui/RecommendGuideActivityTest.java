/*
 * Three guides are built in turn against the shared AppSharedPrefs. The first is started with a
 * detail item and closed by its known button. The next two are started without an intent and
 * closed by back, after need-show-again is set to true and then to false, so the first-start flag
 * is seen following it both ways.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Intent;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.AppSharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendGuideActivityTest {

    // The guide's "known" button closes it and hands its detail item back; the back key closes it
    // and sets the first-start flag from the need-show-again one.
    @Test
    public void guideClosesOnKnownAndBackSetsTheFirstStartFlag() {
        Item item = new Item();
        item.setId("guide-1");
        // The cast picks the Parcelable overload of putExtra, under the same key the result intent
        // is read back with.
        Intent start = new Intent().putExtra("com.tencent.reading.detail", (android.os.Parcelable) item);
        Activity guide = Robolectric.buildActivity(RecommendGuideActivity.class, start).setup().get();
        guide.findViewById(R.id.recommend_guide_known).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // The id set above, "guide-1", must come back through the result intent's parcelable
        // extra, so the guide hands back the item it was given.
        assertEquals("guide-1", ((Item) shadowOf(guide).getResultIntent()
                .getParcelableExtra("com.tencent.reading.detail")).getId());

        // Set before the guide is built so that its back press reads true; prefs persist, so this
        // value is still there for later guides.
        AppSharedPrefs.setBoolean("sp_rss_guide_need_show_again", true);
        Activity again = Robolectric.buildActivity(RecommendGuideActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(AppSharedPrefs.getBoolean("sp_rss_guide_first_start"));
        // Flipping the flag to false and pressing back on a new guide shows that first-start
        // follows the flag and does not stay true from the step before.
        AppSharedPrefs.setBoolean("sp_rss_guide_need_show_again", false);
        Robolectric.buildActivity(RecommendGuideActivity.class).setup().get().onBackPressed();
        assertFalse(AppSharedPrefs.getBoolean("sp_rss_guide_first_start"));
    }
}
