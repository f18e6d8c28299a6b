package com.tencent.reading.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.skin.SkinActivity;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.widget.TitleBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeSwitchServedTest {

    /**
     * A data folder whose remote config turns skins on (customSkin, status 0) and whose skins.json lists one skin, its
     * package a resource-only apk of the folder.
     */
    static final File THEME_JOBS = new File("src/test/resources/themejobs");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, THEME_JOBS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Once the start has fetched the served skins, the profile tab lists its theme row; its tap opens the theme screen,
    // which lists the skin under the default theme. The skin's button opens its preview, whose download (confirmed on
    // mobile data) fetches the package from the server and applies it, and the theme screen closes.
    @Test
    public void theThemeRowOpensTheServedSkin() throws Exception {
        // The device has room on its storage (else the app asks the user to free some first).
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 1 << 20, 1 << 19, 1 << 19);
        SplashActivity home = ServedStart.start().get();
        assertTrue(ServedStart.idleUntil(() -> SkinConfigManager.getInstance().hasUsableSkins()));
        assertTrue(home.getContentManager().navigationBar.findTabById("profile").performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View profile = ((Fragment) home.getContentManager().contentController.getFragment("profile")).getView();
        assertTrue(((TitleBar) profile.findViewById(R.id.custom_title)).getSecondRightBtn().performClick());
        shadowOf(Looper.getMainLooper()).idle();
        View row = shown(profile, "主题切换");
        while (!(row.getParent() instanceof com.tencent.reading.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SkinActivity.class.getName(), intent.getComponent().getClassName());

        SkinActivity skins = Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
        ViewGroup list = skins.findViewById(R.id.skin_list);
        assertEquals(2, list.getChildCount());
        View skin = list.getChildAt(1);
        assertTrue(skin.isShown() && shown(skin, "Harbour") != null && shown(skin, "Sea blue") != null);
        // The user's taps come half a second apart at least (DeviceUtils2.isRapidClick drops a closer one, on the
        // wall clock).
        Thread.sleep(500);
        assertTrue(skin.findViewById(R.id.skin_list_item_button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.download_progress).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog mobileData = ShadowDialog.getLatestDialog();
        assertTrue(mobileData.findViewById(R.id.confirm_button).performClick());
        assertTrue(ServedStart.idleUntil(() -> "com.tencent.reading.skin.harbour".equals(SkinManager.getInstance().getSkinPackage())));
        assertTrue(ServedStart.idleUntil(skins::isFinishing));
    }

    /** The shown text view that reads the text, or null. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
