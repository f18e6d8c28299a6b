package com.tencent.reading.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.ui.CommentViewActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comment jobs' data folder, commentjobs: its first phone sign-in is the account pier_regular (accounts.json), who
 * wrote two comments on the first article; other users replied to one of them, liked it and mentioned pier_regular.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentViewServedTest {

    static final File COMMENTS = new File("src/test/resources/commentjobs");

    static ContentServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        pointAtCommentJobs();
    }

    /** Starts the content server on the data folder commentjobs and points this process's start at it. */
    static void pointAtCommentJobs() throws IOException {
        server = ContentServer.start(0, COMMENTS);
        System.setProperty("content.server", server.getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Signed in as the writer of a comment, the comment screen shows each comment's writer; a long press on one's own
    // comment offers 删除, and confirmed with 仍然删除, the comment is gone from the article's list on the server and from
    // the screen. A comment then written in the publish dialog and sent is kept on the server as the user's.
    @Test
    public void ownCommentDeletedIsGoneFromTheList() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        signIn(splash);
        CommentViewActivity comments = openComments(splash);
        View screen = comments.getWindow().getDecorView();
        String mine = "Old logbooks smell of salt and lamp oil.";
        String theirs = "@pier_regular you said the same of the old foghorn.";
        assertTrue(ServedStart.idleUntil(() -> CommentServedTest.texts(screen).contains(mine)));
        assertTrue(CommentServedTest.texts(row(screen, theirs)).contains("gull_counter"));

        row(screen, mine).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(menu, "删除").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仍然删除").performClick();
        assertTrue(ServedStart.idleUntil(() -> !served("getQQNewsComment?article_id=C0001").toJSONString().contains(mine)));
        assertTrue(ServedStart.idleUntil(() -> !CommentServedTest.texts(screen).contains(mine)));

        // The user's taps come half a second apart at least (the app drops a closer one, on the wall clock).
        Thread.sleep(500);
        comments.mCommentListMgr.getCommentView().getWritingCommentView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog publish = ((DialogFragment) comments.getFragmentManager().findFragmentByTag("PublishDialogFragment")).getDialog();
        String posted = "The lamp room still smells of paraffin.";
        ((EditText) publish.findViewById(R.id.input)).setText(posted);
        Thread.sleep(500);
        publish.findViewById(R.id.btn_send).performClick();
        assertTrue(ServedStart.idleUntil(() -> served("getQQNewsComment?article_id=C0001").toJSONString().contains(posted)));
        JSONArray threads = served("getQQNewsComment?article_id=C0001").getJSONObject("comments").getJSONArray("new");
        assertEquals("pier_regular", threads.getJSONArray(0).getJSONObject(0).getString("coral_uid"));
    }

    /** Signs in on the profile tab's phone form with the code the server sends, unless an earlier test of the process did. */
    static void signIn(SplashActivity splash) throws Exception {
        if (UserInfoManager.isLoggedIn()) {
            return;
        }
        NavigationBar bar = splash.getContentManager().navigationBar;
        assertTrue(bar.findTabById("profile").performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment page = (Fragment) splash.getContentManager().contentController.getFragment("profile");
        ((EditText) page.getView().findViewById(R.id.account_edit_text)).setText("138 0000 0000");
        page.getView().findViewById(R.id.kkkkid_fc_account_sendcode_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) page.getView().findViewById(R.id.code_text)).setText("1234");
        assertTrue(ServedStart.idleUntil(UserInfoManager::isLoggedIn));
        assertTrue(ServedStart.idleUntil(() -> UserInfoManager.getInstance().getUserInfo().getGuestInfo() != null));
    }

    /** The home feed's first article's comment screen, as its row's comment button opens it. */
    static CommentViewActivity openComments(SplashActivity splash) throws Exception {
        View home = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        Item item = ServedStart.items(ServedStart.feed(home)).get(0);
        ChannelListItemHelper.openCommentDetail(splash, item, "daily_timeline");
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommentViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommentViewActivity.class, intent).setup().get();
    }

    /** The intent of the screen last started, past those the app started meanwhile (such as the permission guide). */
    static Intent started(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        assertTrue(screen.getName(), intent != null);
        return intent;
    }

    /** The row of a list that shows a text. */
    static View row(View view, String text) {
        if (view.getParent() instanceof RecyclerView || view.getParent() instanceof android.widget.AbsListView) {
            return CommentServedTest.texts(view).contains(text) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that shows a text. */
    static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A cgi's answer from the server, read as another client would. */
    static JSONObject served(String cgiAndQuery) throws IOException {
        try (InputStream in = new URL(server.getUrl() + cgiAndQuery).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
