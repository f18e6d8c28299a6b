package com.tencent.reading.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.subscription.activity.MyAttentionActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, BixinSubServedTest.FOLLOW_JOBS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Signed in on the profile tab, the user taps its follow row (the remote config's "focus" entry): My Follow opens and
    // syncs the user's topics (syncUserTagList), which the app then holds, and its topics page lists them, from
    // getUserTagList.
    @Test
    public void myFollowsTopicsPageListsTheUsersTopics() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        NavigationBar bar = splash.getContentManager().navigationBar;
        assertTrue(bar.findTabById("profile").performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View profile = ((Fragment) splash.getContentManager().contentController.getFragment("profile")).getView();
        ((EditText) profile.findViewById(R.id.account_edit_text)).setText("138 0000 0000");
        profile.findViewById(R.id.kkkkid_fc_account_sendcode_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) profile.findViewById(R.id.code_text)).setText("1234");
        assertTrue(ServedStart.idleUntil(UserInfoManager::isLoggedIn));

        // The page's list shows once the user is in; the follow row is below its header, a swipe away.
        View list = profile.findViewById(R.id.pull_zoom_recycler_view);
        assertTrue(ServedStart.idleUntil(list::isShown));
        RecyclerView rows = ChannelManageServedTest.find(list, RecyclerView.class);
        for (int i = 0; i < 10 && (ShareServedTest.withText(rows, "我的关注") == null || !ShareServedTest.withText(rows, "我的关注").isShown()); i++) {
            rows.scrollBy(0, rows.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = ShareServedTest.withText(rows, "我的关注");
        assertTrue(row.isShown());
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        MyAttentionActivity follow = (MyAttentionActivity) ShareServedTest.open(splash);
        // Its topic sync's answer is the app's own record of the user's topics.
        assertTrue(ServedStart.idleUntil(() -> topicNames().containsAll(Arrays.asList("Lighthouses", "Ferries"))));
        // Its channel bar's third tab, the topics.
        View topicsTab = tabs(follow.mAttentionChannelBar.getChannelBarView()).get(2);
        while (!topicsTab.hasOnClickListeners()) {
            topicsTab = (View) topicsTab.getParent();
        }
        topicsTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, follow.mViewPager.getCurrentItem());
        View topics = ((Fragment) follow.mViewPager.getAdapter().instantiateItem(follow.mViewPager, 2)).getView();
        assertTrue(ServedStart.idleUntil(() -> {
            ChannelManageServedTest.draw(follow.getWindow().getDecorView());
            return ServedStart.texts(topics).contains("Lighthouses") && ServedStart.texts(topics).contains("Ferries");
        }));

        // A tap on a topic's follow button there unfollows it: the server gets the change, and the app's topics, synced
        // from its answer, leave that topic out.
        View lighthouses = ShareServedTest.withText(topics, "Lighthouses");
        while (lighthouses.findViewById(R.id.tag_subscribe_view) == null) {
            lighthouses = (View) lighthouses.getParent();
        }
        lighthouses.findViewById(R.id.tag_subscribe_view).performClick();
        assertTrue(ServedStart.idleUntil(() -> !topicNames().contains("Lighthouses") && topicNames().contains("Ferries")));
    }

    /** The names of the topics the app holds as the user's. */
    private static List<String> topicNames() {
        List<String> names = new ArrayList<>();
        for (FocusTag topic : FocusTagDataManager.getInstance().getSubscribedFocusTags(GuestUserHelper.getUin())) {
            names.add(topic.getTagName());
        }
        return names;
    }

    /** The tabs of a channel bar: its views that show a name, in their order. */
    static List<View> tabs(View view) {
        List<View> tabs = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            tabs.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabs.addAll(tabs(((ViewGroup) view).getChildAt(i)));
            }
        }
        return tabs;
    }
}
