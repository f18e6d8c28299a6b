/*
 * Feeds the mine tab a cloud list holding one banner whose start and end times, 1000 and 2000, are
 * long past. It then checks that the rebuilt item list drops the banner while a type-0 item stays
 * first. The remote config singleton's private field is swapped for a stub and restored in a
 * finally block, so other tests see the real config even if reloading throws.
 */
package com.tencent.reading.minetab.helper;

import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.minetab.data.MineTabCloudListItem;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.config.NewsRemoteConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MineTabHelperTest {

    // A cloud banner whose end time has passed is left out of the mine tab's list, and the header stays first.
    @Test
    public void anExpiredBannerIsLeftOutAndTheHeaderStaysFirst() {
        MineTabCloudListItem banner = new MineTabCloudListItem();
        banner.type = "banner";
        banner.title = "运营位";
        banner.icons = Arrays.asList("https://example.test/a.png", "https://example.test/b.png");
        banner.urls = Collections.singletonList("https://example.test/a");
        banner.start = 1000;
        banner.end = 2000;
        final List<MineTabCloudListItem> tabs = Collections.singletonList(banner);
        NewsRemoteConfigHelper config = NewsRemoteConfigHelper.getInstance();
        // Kept so that the finally block can put the singleton's original config back.
        RemoteConfigV2 before = ReflectionHelpers.getField(config, "remoteConfig");
        ReflectionHelpers.setField(config, "remoteConfig", new RemoteConfigV2() {
            @Override
            public List<MineTabCloudListItem> getProfileTabData() {
                return tabs;
            }
        });
        List<MineTabItem> items;
        try {
            items = MineTabHelper.getInstance().reloadItems(false, false);
        } finally {
            ReflectionHelpers.setField(config, "remoteConfig", before);
        }

        // Item type 0 is the header, which the list must still start with after the banner is
        // dropped.
        assertEquals(0, items.get(0).itemType);
        for (MineTabItem item : items) {
            assertFalse("banner".equals(item.cloudType));
        }
    }
}
