package com.tencent.reading.file.gcboost.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tencent.reading.file.gcboost.JunkCleanManager;
import com.tencent.reading.file.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.file.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.gcboost.fileclean.listener.ItemListener;
import com.tencent.reading.file.gcboost.junkscan.CacheScanRunnable;
import com.tencent.reading.file.scan.FileScanUtils;
import com.tencent.reading.file.settings.SettingsStore;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {

    // Opened by its route's uri as the junk-clean page ("垃圾清理") with clean_anyway set, the screen adds the
    // junk-clean page with everything chosen for cleaning, and not the phone-boost page. (The page's own view,
    // laid out when the screen starts, stops on TitleBar's other-build layout number 0x7f0d03ff, so the screen is
    // only created here.)
    @Test
    public void junkCleanTitleShowsTheCleanPageWithAllChosen() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JunkCleanActivity.class)
                .setData(android.net.Uri.parse("thinker://ui/detail/junkclean?title_name=%E5%9E%83%E5%9C%BE%E6%B8%85%E7%90%86&clean_anyway=1"));

        JunkCleanActivity screen = Robolectric.buildActivity(JunkCleanActivity.class, start).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment clean = screen.getSupportFragmentManager().findFragmentByTag("JunkClean");
        assertNotNull(clean);
        assertTrue(clean.getArguments().getBoolean("key_is_default_all_clean"));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("PhoneBoost"));

        // The page asks for the scan config; its parse ends on the main thread, which must happen inside this test.
        ScanConfigParser parser = ScanConfigParser.getInstance();
        for (int i = 0; i < 200 && !parser.parsed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(parser.parsed);
    }

    // The mine tab's junk-clean entry routes "/detail/junkclean", which starts this screen.
    @Test
    public void junkCleanRouteStartsThisScreen() {
        Router.init();
        Router.route(RuntimeEnvironment.getApplication(), "/detail/junkclean").withParam("title_name", "垃圾清理").navigate();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(JunkCleanActivity.class.getName(), next.getComponent().getClassName());
    }

    // An app with its own icon and a filled cache folder is listed under its label.
    @Test
    public void cacheScanNamesAnAppWithAnIconByItsLabel() throws Exception {
        File cache = new File(FileScanUtils.sdcardPath + "/Android/data/com.example.music/cache");
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "a.tmp"));
        out.write(new byte[64]);
        out.close();
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.music";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.example.music";
        app.nonLocalizedLabel = "Music";
        app.icon = 0x7f7f0001;

        CacheScanRunnable scan = new CacheScanRunnable(RuntimeEnvironment.getApplication(), new ItemListener() {
            public void onItemChecked(JunkInfo item) {
            }

            public void onItemUnchecked(JunkInfo item) {
            }

            public void onCategoryChanged(int category) {
            }
        });
        scan.scanPackage(app, RuntimeEnvironment.getApplication().getPackageManager());

        JunkInfo found = ReflectionHelpers.<JunkInfo>getField(scan, "rootItem").children.get(0);
        assertEquals("Music", found.name);
    }

    // Cleaning a chosen cache group deletes its files and sets the stored cache size back to 0.
    @Test
    public void cleaningTheCacheGroupResetsItsStoredSize() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.tmp");
        new FileOutputStream(junk).close();
        JunkInfo group = new JunkInfo(0);
        group.addChild(new JunkInfo(0).setPath(junk.getPath()).setSize(500));
        JunkCategories categories = new JunkCategories();
        categories.setCategory0(group);
        SettingsStore.getInstance().putLong("key_last_scan_cache_size", 500);

        JunkCleanManager.getInstance().startClean(categories, false, true);
        for (int i = 0; i < 100 && JunkCleanManager.getInstance().cleaning; i++) {
            Thread.sleep(50);
        }

        assertFalse(junk.exists());
        assertEquals(0, SettingsStore.getInstance().getLong("key_last_scan_cache_size", -1));
    }

    // A screen that the system re-creates from its saved state keeps the one junk-clean page it had.
    @Test
    public void recreatedScreenKeepsOneCleanPage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JunkCleanActivity.class)
                .putExtra("title_name", "垃圾清理");
        ActivityController<JunkCleanActivity> first = Robolectric.buildActivity(JunkCleanActivity.class, start).create();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);

        JunkCleanActivity again = Robolectric.buildActivity(JunkCleanActivity.class, start).create(saved).get();
        shadowOf(Looper.getMainLooper()).idle();

        int cleanPages = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            cleanPages += f instanceof JunkCleanFragment ? 1 : 0;
        }
        assertEquals(1, cleanPages);
    }
}
