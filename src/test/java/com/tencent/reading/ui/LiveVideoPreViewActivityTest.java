package com.tencent.reading.ui;

import com.tencent.reading.utils.MobileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoPreViewActivityTest {

    // The live preview plays the item it is started with; without one it has nothing to play and
    // closes. (With an item, the player's first toast stops on ToastHelper's other-build string
    // number 0x7f100287.)
    @Test
    public void aPreviewStartedWithoutAnItemCloses() {
        MobileUtil.dp2px(1);
        LiveVideoPreViewActivity preview = Robolectric.buildActivity(LiveVideoPreViewActivity.class).create().get();
        assertTrue(preview.isFinishing());
    }
}
