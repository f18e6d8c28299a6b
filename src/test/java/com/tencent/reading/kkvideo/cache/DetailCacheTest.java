package com.tencent.reading.kkvideo.cache;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.io.AppPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailCacheTest {

    // A favorited video's preloaded detail lies in the favorites folder, with the favorites that
    // FavorItemCache reads and clears.
    @Test
    public void aFavoritedItemsDetailIsCachedInTheFavoritesFolder() {
        Item item = new Item();
        item.setId("v1");
        item.setFavorTimestamp("1700000000");
        item.getVideo_channel().getVideo().vid = "x1";

        DetailCache cache = new DetailCache(item);

        assertEquals(new File(AppPaths.favorDir, "detail/v1_x1").getPath(), cache.file.getPath());
    }
}
