/*
 * Runs the app under Robolectric against ServedStart's content server to check the favourites
 * list's manage mode. It opens the first feed article and favourites it, signing in through
 * FavoritesServedTest.signInByPhone. The profile tab's collect link then opens the favourites
 * screen. There, the title bar's second right button must switch to the cancel label, while the
 * first row stays shown with a non-zero height.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.favorites.FavoritesListActivity;
import com.tencent.reading.favorites.FavoritesListFragment;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.widget.TitleBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourites screen's manage mode. It stands beside FavoritesServedTest in a class of its own, as each start of
 * the app is a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesEditServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The favourites screen's edit button puts its rows in manage mode; they are bound again and stay shown.
    @Test
    public void editModeKeepsTheFavouritesShown() throws Exception {
        // Robolectric's StatFs for the storage path reports 1<<20 = 1,048,576 blocks, with 1<<19 =
        // 524,288 of them free and available (half), so the app sees room on storage.
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 1 << 20, 1 << 19, 1 << 19);
        SplashActivity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() > 1));
        PullRefreshListView list = ServedStart.feed(screen);
        // Header rows come first, so the first article's adapter position is the header count.
        // getChildAt counts visible children, so the first visible position is subtracted: with
        // two headers and position 0 visible, child 2 is clicked.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The detail screen's class is read from the intent and loaded by name, so the test
        // follows whichever article activity the row starts.
        Activity article = Robolectric.buildActivity(
                Class.forName(detail.getComponent().getClassName()).asSubclass(Activity.class), detail).setup().get();
        ChannelManageServedTest.draw(article.getWindow().getDecorView());
        View favour = article.findViewById(R.id.favor_icon);
        assertTrue(ServedStart.idleUntil(favour::isShown));
        favour.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FavoritesServedTest.signInByPhone(article);

        assertTrue(home.getContentManager().navigationBar.findTabById("profile").performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View profile = ((Fragment) home.getContentManager().contentController.getFragment("profile")).getView();
        // collect_text may not exist yet when the tab first appears, so null is checked before
        // isShown.
        assertTrue(ServedStart.idleUntil(() -> profile.findViewById(R.id.collect_text) != null && profile.findViewById(R.id.collect_text).isShown()));
        profile.findViewById(R.id.collect_text).performClick();
        FavoritesListActivity shown = Robolectric.buildActivity(FavoritesListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        FavoritesListFragment fragment = (FavoritesListFragment) shown.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(ServedStart.idleUntil(() -> !fragment.getDataList().isEmpty()));
        ChannelManageServedTest.draw(shown.getWindow().getDecorView());

        TextView edit = ((TitleBar) shown.findViewById(R.id.title_bar)).getSecondRightBtn();
        assertTrue(edit.isShown());
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChannelManageServedTest.draw(shown.getWindow().getDecorView());
        // After the click, the edit button's label must read the app's cancel string, which shows
        // that manage mode is on.
        assertEquals(shown.getString(R.string.cancel), edit.getText().toString());
        View row = fragment.mListView.getChildAt(fragment.mListView.getHeaderViewsCount());
        assertTrue(row != null && row.isShown() && row.getHeight() > 0);
    }
}
