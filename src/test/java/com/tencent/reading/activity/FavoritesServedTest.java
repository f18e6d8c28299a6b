/*
 * Runs the app under Robolectric against ServedStart's content server. The first feed article is
 * opened from its row, and its favourite button leads to a phone sign-in. The favourite must then
 * reach the server's favourites index and appear first on the favourites screen reached from the
 * profile tab. signInByPhone is shared with FavoritesEditServedTest, and served reads the server's
 * favourites over HTTP.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.reading.R;
import com.tencent.reading.favorites.FavoritesListActivity;
import com.tencent.reading.favorites.FavoritesListFragment;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.activity.LoginFloatDialogActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The article page's favourite button asks a new user to sign in (by phone, with the code the server sends), then
    // favourites the article: it reaches the server, and the favourites screen that the profile links to lists it.
    @Test
    public void aFavouritedArticleIsInFavourites() throws Exception {
        // The device has room on its storage (else the app clears its caches, the favourites' articles among them).
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 1 << 20, 1 << 19, 1 << 19);
        SplashActivity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() > 1));
        PullRefreshListView list = ServedStart.feed(screen);
        int position = list.getHeaderViewsCount();
        // The row's item is taken before the click, so its id can be matched later on the server
        // and in the favourites list.
        Item item = ServedStart.items(list).get(0);
        // Header rows come before the first article, so its adapter position is the header count;
        // the child index is that position minus the first visible position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Intent detail = shadowOf(home).getNextStartedActivity();
        Activity article = Robolectric.buildActivity(
                Class.forName(detail.getComponent().getClassName()).asSubclass(Activity.class), detail).setup().get();
        ChannelManageServedTest.draw(article.getWindow().getDecorView());

        View favour = article.findViewById(R.id.favor_icon);
        assertTrue(ServedStart.idleUntil(favour::isShown));
        favour.performClick();
        // Running the looper lets the favourite click start the sign-in screen whose intent
        // signInByPhone reads from article.
        shadowOf(Looper.getMainLooper()).idle();
        signInByPhone(article);
        // served is polled through idleUntil until the server's index holds the article's id.
        assertTrue(ServedStart.idleUntil(() -> served().contains(item.getId())));

        // The profile tab's bar links to the favourites screen.
        assertTrue(home.getContentManager().navigationBar.findTabById("profile").performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View profile = ((Fragment) home.getContentManager().contentController.getFragment("profile")).getView();
        assertTrue(ServedStart.idleUntil(() -> profile.findViewById(R.id.collect_text) != null && profile.findViewById(R.id.collect_text).isShown()));
        profile.findViewById(R.id.collect_text).performClick();
        Intent favourites = shadowOf(home).getNextStartedActivity();
        assertEquals(FavoritesListActivity.class.getName(), favourites.getComponent().getClassName());
        FavoritesListActivity shown = Robolectric.buildActivity(FavoritesListActivity.class, favourites).setup().get();
        ChannelManageServedTest.draw(shown.getWindow().getDecorView());
        FavoritesListFragment fragment = (FavoritesListFragment) shown.getSupportFragmentManager().findFragmentById(R.id.container);
        // The list's data is waited for before the id at index 0 is compared with the favourited
        // article's id.
        assertTrue(ServedStart.idleUntil(() -> !fragment.getDataList().isEmpty()));
        assertEquals(item.getId(), fragment.getDataList().get(0).getId());
        // draw runs again once the data is in, before the row's visibility and height are checked.
        ChannelManageServedTest.draw(shown.getWindow().getDecorView());
        View row = fragment.mListView.getChildAt(fragment.mListView.getHeaderViewsCount());
        assertTrue(row.isShown() && row.getHeight() > 0);
    }

    /** The sign-in the page asks for: the float dialog's phone choice, the number, the code, the agreement ticked. */
    static void signInByPhone(Activity from) throws Exception {
        // Takes the intent that the page started for a result, the float dialog, and builds it.
        // Its phone choice then starts LoginActivity for a result in turn, which is built the same
        // way. The caller must already have run the looper after the click that asked for sign-in,
        // or no started intent is waiting here.
        Activity floatLogin = Robolectric.buildActivity(LoginFloatDialogActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        // phoneGroup is declared on LoginActivity and cannot be reached from here, so reflection
        // opens it; it is read off the float dialog activity.
        Field phoneGroup = LoginActivity.class.getDeclaredField("phoneGroup");
        phoneGroup.setAccessible(true);
        ((View) phoneGroup.get(floatLogin)).performClick();
        LoginActivity phoneLogin = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(floatLogin).getNextStartedActivityForResult().intent).setup().get();
        phoneLogin.mPhoneNumberET.setText("138 0000 0000");
        phoneLogin.mSendCodeBtn.performClick();
        assertTrue(ServedStart.idleUntil(() -> phoneLogin.mVerifyCode != null));
        Field agree = LoginActivity.class.getDeclaredField("privacySelectButton");
        agree.setAccessible(true);
        ((View) agree.get(phoneLogin)).performClick();
        // The agreement is ticked before the code is typed, and no submit is clicked before the
        // wait for isLoggedIn.
        phoneLogin.mCodeET.setText("1234");
        assertTrue(ServedStart.idleUntil(() -> UserInfoManager.isLoggedIn()));
    }

    /** The ids of the favourites the server lists, newest first. */
    static List<String> served() throws Exception {
        // The query asks for num=200 with an empty id, timestamp 0 and id_type 0; the reply's
        // index array holds objects whose id fields are collected in order.
        try (InputStream in = new URL(ServedStart.server.getUrl() + "getCollIndexAndListitems?num=200&id=&timestamp=0&id_type=0").openStream()) {
            JSONArray index = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("index");
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < index.size(); i++) {
                ids.add(index.getJSONObject(i).getString("id"));
            }
            return ids;
        }
    }
}
