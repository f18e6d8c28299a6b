package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.tencent.reading.R;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.activity.LoginFloatDialogActivity;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.subscription.data.RssMediaUtils;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.subscribe.BaseAbsSubscribeView;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFollowServedTest {

    static ContentServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = ContentServer.start(0, BixinSubServedTest.FOLLOW_JOBS);
        System.setProperty("content.server", server.getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A commenter's name on an article's page opens their page (a certified user's, users.json, whose page has a follow
    // button); the button asks a new user to sign in, then follows the commenter: the server holds the follow
    // (userFollow), and the page shows them as followed.
    @Test
    public void aPersonFollowedFromTheirPageIsHeldAndShownAsFollowed() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        View home = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        PullRefreshListView list = ServedStart.feed(home);
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Activity news = ShareServedTest.open(splash);
        ChannelManageServedTest.draw(news.getWindow().getDecorView());
        WebView page = ChannelManageServedTest.find(news.getWindow().getDecorView(), WebView.class);
        assertTrue(ServedStart.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://gotoGuestHomePage?uin=harbour_pilot&uid=harbour_pilot");
        Intent started = shadowOf(news).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        UserCenterActivity userPage = Robolectric.buildActivity(UserCenterActivity.class, started).setup().get();
        View screen = userPage.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.texts(screen).contains("harbour_pilot")));

        View follow = screen.findViewById(R.id.focus_container).findViewById(R.id.focus_view);
        assertTrue(follow.isShown());
        assertFalse(followed(follow));
        follow.performClick();
        signInOnFloatDialog();
        // Signed in, the app merges the device's follows with the account's once (mergeRssMedia) and keeps that it did.
        assertTrue(ServedStart.idleUntil(RssMediaUtils::getMergeResult));
        assertTrue(ServedStart.idleUntil(() -> server.followedUsers().contains("harbour_pilot")));
        assertTrue(ServedStart.idleUntil(() -> follow.isEnabled() && followed(follow)));
    }

    /** Whether a follow button shows its followed state. */
    private static boolean followed(View button) throws Exception {
        Field state = BaseAbsSubscribeView.class.getDeclaredField("state");
        state.setAccessible(true);
        return state.getInt(button) == 1;
    }

    /**
     * The sign-in that the app's float login dialog asks for (started from the application): its phone choice, the
     * number, the server's code, the agreement ticked.
     */
    static void signInOnFloatDialog() throws Exception {
        Intent[] dialog = new Intent[1];
        assertTrue(ServedStart.idleUntil(() -> {
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null && dialog[0] == null;
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                dialog[0] = LoginFloatDialogActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return dialog[0] != null;
        }));
        signInByPhone(Robolectric.buildActivity(LoginFloatDialogActivity.class, dialog[0]).setup().get());
    }

    /**
     * A login screen's phone choice, then on its phone form (shown in place, or by the float dialog on a screen of its
     * own) the number, the server's code, the agreement ticked.
     */
    static void signInByPhone(LoginActivity chooser) throws Exception {
        Field phoneGroup = LoginActivity.class.getDeclaredField("phoneGroup");
        phoneGroup.setAccessible(true);
        ((View) phoneGroup.get(chooser)).performClick();
        // The form slides in, its fields set as it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginActivity phoneLogin = chooser.mPhoneNumberET != null ? chooser : Robolectric.buildActivity(LoginActivity.class,
                shadowOf(chooser).getNextStartedActivityForResult().intent).setup().get();
        phoneLogin.mPhoneNumberET.setText("138 0000 0000");
        phoneLogin.mSendCodeBtn.performClick();
        assertTrue(ServedStart.idleUntil(() -> phoneLogin.mVerifyCode != null));
        Field agree = LoginActivity.class.getDeclaredField("privacySelectButton");
        agree.setAccessible(true);
        ((View) agree.get(phoneLogin)).performClick();
        phoneLogin.mCodeET.setText("1234");
        assertTrue(ServedStart.idleUntil(UserInfoManager::isLoggedIn));
    }
}
