/*
 * Drives the app's Settings screen under Robolectric after AgreedStart.run has brought up the
 * splash activity. The first test plants one file in the data folder and one in the player's
 * preload folder, then taps clear cache and confirms the dialog. It polls until both files and any
 * folder ending in _del are gone. The second test adds a read history entry and polls the cache
 * size label until it changes, checking that the number shown is under one. Both tests end by
 * draining AgreedStart's idle pool.
 */
package com.tencent.reading.cleanup;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.reading.AgreedStart;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.articlehistory.readhistory.a.ReadHistoryDbHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.utils.StorageDirs2;
import com.tencent.reading.utils.io.AppPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanupJobTest {

    // Settings, clear cache, confirm: the app's data cache and the player's preload downloads are freed.
    @Test
    public void clearCacheInSettingsFreesTheCachedFiles() throws Exception {
        SplashActivity splash = AgreedStart.run();
        File data = new File(AppPaths.dataDir, "cached_list.json");
        // The preload file sits in the storage subfolder that the player config names, so the
        // clear must reach beyond the app's data folder.
        File preload = new File(StorageDirs2.getSubDir(splash, MediaPlayerConfig.PlayerConfig.preload_download_folder), "clip.mp4");
        for (File f : new File[]{data, preload}) {
            // mkdirs returns false when the folder already exists, so isDirectory accepts a folder
            // left by an earlier run.
            assertTrue(f.getParentFile().mkdirs() || f.getParentFile().isDirectory());
            Files.write(f.toPath(), new byte[]{1, 2, 3});
        }

        AppManifest.getInstance().queryService(IMainService.class).startSettingActivity(splash, 0);
        // Under Robolectric, starting an activity only records its intent; the test reads that
        // intent back and builds SettingActivity from it.
        Intent settingsIntent = shadowOf(splash).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        assertTrue(settings.findViewById(R.id.setting_clearcache).performClick());
        // Idling the main looper runs work posted by the click, so the confirmation dialog exists
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.confirm_button).performClick());

        // The data folder is renamed with a "_del" mark and then deleted.
        File root = new File(AppPaths.dataDir).getParentFile();
        // The clean-up finishes asynchronously, so the loop sleeps 50 ms up to 200 times, about
        // ten seconds, until both files and every _del folder are gone.
        for (int i = 0; i < 200 && (data.exists() || preload.exists() || marked(root)); i++) {
            Thread.sleep(50);
        }
        assertFalse(data.exists());
        assertFalse(marked(root));
        assertFalse(preload.exists());
        AgreedStart.drainIdlePool();
    }

    // With an article in the read history, Settings' cache size counts the history database's bytes: the few caches
    // of a fresh start come to under a megabyte, not to the last read's time stamp in megabytes.
    @Test
    public void readHistoryCountsItsBytesInTheCacheSize() throws Exception {
        // Robolectric's clock is set to the real current time, so the history entry added next is
        // stamped with a present-day time.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        SplashActivity splash = AgreedStart.run();
        Item item = new Item();
        item.id = "n1";
        item.title = "t";
        assertTrue(ReadHistoryDbHelper.getInstance().addReadHistory(item));
        try {
            AppManifest.getInstance().queryService(IMainService.class).startSettingActivity(splash, 0);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            CharSequence before = settings.mClearCacheSize.getText();
            // The label is filled in later; the loop sleeps and idles the main looper until its
            // text differs from the first reading, giving up after 200 tries.
            for (int i = 0; i < 200 && settings.mClearCacheSize.getText().equals(before); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String shown = settings.mClearCacheSize.getText().toString();
            // The size is the text after the last space, parsed as a number; a label ending in
            // 0.12, for example, passes.
            assertTrue(shown, Double.parseDouble(shown.substring(shown.lastIndexOf(' ') + 1)) < 1);
        } finally {
            // Emptying the read history in finally keeps the shared database from carrying this
            // entry into other tests.
            ReadHistoryDbHelper.getInstance().clearAll();
            AgreedStart.drainIdlePool();
        }
    }

    private static boolean marked(File dir) {
        // The filter keeps only names ending in _del, so any such folder under the data root
        // counts as a pending deletion.
        return dir.list((d, name) -> name.endsWith("_del")).length > 0;
    }
}
