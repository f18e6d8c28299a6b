package com.tencent.reading.activity;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.skin.SkinActivity;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.widget.TitleBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SkinServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // From the started app, the theme screen (opened as the profile tab's theme entry opens it) lays out its title bar
    // and a list holding only the default theme's row, titled "默认", then closes at once: the example's server offers
    // no skins.
    @Test
    public void theThemeScreenIsDrawnAndClosesUntilSkinsAreOffered() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        SkinActivity skins = Robolectric.buildActivity(SkinActivity.class, new Intent(splash, SkinActivity.class))
                .setup().get();
        assertEquals("主题切换", ((TitleBar) skins.findViewById(R.id.titleBar)).getTitleTextView().getText().toString());
        assertEquals(1, ((RecyclerView) skins.findViewById(R.id.skin_list)).getAdapter().getItemCount());
        assertEquals("默认", ((TextView) skins.findViewById(R.id.skin_default_title)).getText().toString());
        assertTrue(skins.isFinishing());
    }
}
