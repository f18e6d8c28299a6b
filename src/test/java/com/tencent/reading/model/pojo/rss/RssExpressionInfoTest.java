package com.tencent.reading.model.pojo.rss;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RssExpressionInfoTest {

    // A badge whose colour comes as the decimal 255 (pure blue) gets a half-transparent blue frame.
    @Test
    public void pureBlueBadgeGetsAHalfTransparentBlueFrame() {
        RssExpressionInfo info = new RssExpressionInfo();
        info.color = "255";
        info.convertColor();
        assertEquals(String.valueOf(0x7f0000ff), info.strokeColor);
    }
}
