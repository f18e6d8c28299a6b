package com.tencent.reading.rss.special3.fragment;

import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special3.RssSpecialListActivityV2;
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
public class RssSpecialListFragmentTest {

    // A special (article type 100), opened through its route host with the item under
    // "com.tencent.reading.detail", gets the routed list fragment, which reads the special's id and
    // channel from the route's extras.
    @Test
    public void hostRoutesToTheSpecialListWhichReadsTheSpecial() {
        Router.init();
        Item item = new Item();
        item.setId("zt1");
        item.setArticletype("100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssSpecialListActivityV2.class)
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", "kb_news_news");
        ActivityController<RssSpecialListActivityV2> host = Robolectric.buildActivity(RssSpecialListActivityV2.class, intent).create();
        host.start();

        FragmentActivity page = host.get();
        RssSpecialListFragment list = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof RssSpecialListFragment) {
                list = (RssSpecialListFragment) f;
            }
        }
        assertNotNull(list);
        assertEquals("zt1", list.specialId);
        assertEquals("kb_news_news", list.getChlid());
        assertEquals("SPECIAL_LISTkb_news_news", list.channelId);
    }
}
