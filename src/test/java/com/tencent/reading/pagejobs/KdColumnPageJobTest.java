package com.tencent.reading.pagejobs;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.kdcolumn.detail.KdColumnDetailActivity;
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListFragment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class KdColumnPageJobTest {

    // A column's card (article type 207) opens the column's page: the column's video list page, under the column's
    // title bar with its name and subscribe button.
    @Test
    public void columnCardOpensTheColumnsVideoListPage() throws Exception {
        SplashActivity splash = AgreedStart.launcher();
        KdTopicInfo topic = new KdTopicInfo();
        topic.title = "Night walks";
        Item card = new Item();
        card.setId("k1");
        card.setTitle("Night walks, part 1");
        card.setArticletype("207");
        card.topic_info = topic;
        Router.route(splash, ItemConverter.fromOldItem(card)).go();

        KdColumnDetailActivity page = AgreedStart.open(splash, KdColumnDetailActivity.class);
        KdColumnVideoListFragment list = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof KdColumnVideoListFragment) {
                list = (KdColumnVideoListFragment) f;
            }
        }
        assertNotNull(list);
        assertEquals("Night walks", ((TextView) page.findViewById(R.id.kd_column_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.kd_column_title_subscribe_button).getVisibility());
    }
}
