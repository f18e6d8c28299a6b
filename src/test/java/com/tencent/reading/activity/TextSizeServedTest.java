package com.tencent.reading.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.ui.TextChangeActivity;
import com.tencent.reading.system.setting.FontSizeSetting;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextSizeServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // From the started app, the settings screen (the route the profile tab's settings entry takes) opens the text size
    // screen; picking the largest size stores it and enlarges the sample article's text.
    @Test
    public void theLargestTextSizeEnlargesTheArticlesText() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        AppManifest.getInstance().queryService(IMainService.class).startSettingActivity(splash, 0);
        Intent settingsIntent = shadowOf(splash).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        assertTrue(settings.findViewById(R.id.setting_textsize).performClick());
        Intent textSizeIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(TextChangeActivity.class.getName(), textSizeIntent.getComponent().getClassName());

        TextChangeActivity textSize = Robolectric.buildActivity(TextChangeActivity.class, textSizeIntent).setup().get();
        TextView article = textSize.findViewById(R.id.text_settings_content);
        float before = article.getTextSize();
        assertTrue(textSize.findViewById(R.id.text_size_3).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, FontSizeSetting.getInstance().getSettingInfo().getTextSize());
        assertTrue(article.getTextSize() > before);
    }
}
