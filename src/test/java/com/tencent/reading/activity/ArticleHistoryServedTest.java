/*
 * Drives the reading app against a served backend through Robolectric to check read history. The
 * first test starts the app, opens the second feed article, then reaches the history screen from
 * the profile tab and checks its read page. The second test seeds one read record directly and
 * opens the history screen with push history first. The class points at the server once, drains
 * the idle pool after each test, and the seeded test clears read history in a finally block.
 */
package com.tencent.reading.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import com.tencent.reading.R;
import com.tencent.reading.articlehistory.ArticleHistoryActivity;
import com.tencent.reading.articlehistory.readhistory.a.ReadHistoryDbHelper;
import com.tencent.reading.articlehistory.readhistory.fragment.ReadHistoryFragment;
import com.tencent.reading.articlehistory.readhistory.view.WrapperView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.widget.TitleBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleHistoryServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // An article opened from the home channel is recorded as read by its route and again by its page's route, one row
    // for the day; the profile tab's history entry opens the history screen, whose read page lists that article once
    // under its day's header, which counts one read.
    @Test
    public void aReadArticleIsListedInHistory() throws Exception {
        // A device's clock reads today, as the app's own time stamps do; Robolectric's starts in 1970.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        SplashActivity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        // The feed loads asynchronously. The test waits until more than one item is listed, so the
        // position used below exists.
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() > 1));
        PullRefreshListView feed = ServedStart.feed(screen);
        // Header rows come first among the list positions, so this is the second item, matching
        // index 1 of articles.json.
        int position = feed.getHeaderViewsCount() + 1;
        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted from the adapter position.
        feed.performItemClick(feed.getChildAt(position - feed.getFirstVisiblePosition()), position, feed.getItemIdAtPosition(position));
        JSONObject article = ServedStart.example("articles.json").getJSONObject(1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", detail.getComponent().getClassName());
        // The detail screen is built from the class name in the intent, so the step that records
        // the article as read runs just as it does when the screen opens.
        Robolectric.buildActivity(Class.forName(detail.getComponent().getClassName()).asSubclass(android.app.Activity.class), detail).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.getContentManager().navigationBar.findTabById("profile").performClick());
        // The tab switch posts its work, and one second of looper time lets the profile page
        // attach its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentSwitcher pages = home.getContentManager().contentController;
        View profile = ((Fragment) pages.getFragment("profile")).getView();
        // A new user sees the phone sign-in form first; its title bar's close button shows the page's list.
        TextView close = ((TitleBar) profile.findViewById(R.id.custom_title)).getSecondRightBtn();
        assertTrue(close.isShown());
        assertTrue(close.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The history entry is searched for only among shown views, because a view with the same
        // id may sit hidden in the page.
        View entry = shown(profile, R.id.footprint_text);
        assertTrue(entry.performClick());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleHistoryActivity.class.getName(), intent.getComponent().getClassName());

        ArticleHistoryActivity history = Robolectric.buildActivity(ArticleHistoryActivity.class, intent).setup().get();
        // instantiateItem at index 0 returns the read page fragment without switching pages.
        ReadHistoryFragment read = (ReadHistoryFragment) history.mViewPager.getAdapter().instantiateItem(history.mViewPager, 0);
        assertTrue(ServedStart.idleUntil(() -> read.listView.getChildCount() > 0));
        // The two read records for the same article on one day collapse into one row.
        assertEquals(1, read.adapter.getDataList().size());
        assertEquals(article.getString("id"), read.adapter.getDataItem(0).getId());
        assertEquals(article.getString("title"), read.adapter.getDataItem(0).getTitle());
        View row = read.listView.getChildAt(0);
        assertTrue(row instanceof WrapperView && row.isShown() && row.getHeight() > 0);
        assertTrue(ServedStart.texts(row).toString(), ServedStart.texts(row).get(0).endsWith("看了 1 篇"));
    }

    /**
     * Does a depth-first search and returns the first view that has the id and is shown, or null
     * if there is none. isShown also requires every ancestor to be visible.
     */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Opened from a folded push, the screen shows push history first. The read page loads beside it and has a read
    // to clear, yet the clear button, which clears read history, shows only once the read page is shown.
    @Test
    public void thePushPageShowsNoClearButton() throws Exception {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Item item = new Item();
        item.id = "n1";
        item.title = "t";
        // One read record is added before the screen opens, so the read page has something to
        // clear.
        ReadHistoryDbHelper.getInstance().addReadHistory(item);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleHistoryActivity.class).putExtra("show_push_first", true);
            ArticleHistoryActivity history = Robolectric.buildActivity(ArticleHistoryActivity.class, intent).setup().get();
            ReadHistoryFragment read = (ReadHistoryFragment) history.mViewPager.getAdapter().instantiateItem(history.mViewPager, 0);
            // The data list may still be null before the load ends, hence the null check.
            assertTrue(ServedStart.idleUntil(() -> read.adapter.getDataList() != null && read.adapter.getDataList().size() > 0));
            TextView clear = ((TitleBar) history.findViewById(R.id.history_title_bar)).getSecondRightBtn();
            // Page 1 is the push page that the extra asks for.
            assertEquals(1, history.mViewPager.getCurrentItem());
            assertFalse(clear.isShown());
            // Switching to the read page must bring up the clear button.
            history.mViewPager.setCurrentItem(0);
            assertTrue(clear.isShown());
        } finally {
            // Clearing in finally removes the seeded record even when an assertion fails.
            ReadHistoryDbHelper.getInstance().clearAll();
        }
    }
}
