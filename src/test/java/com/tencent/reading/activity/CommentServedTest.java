/*
 * Runs the app under Robolectric against ServedStart's content server and follows one article's
 * comments end to end. The comment screen of the first feed item must list the first comment from
 * the example articles.json. A like must raise that comment's agree_count on the server to 1. A
 * comment written in the publish dialog after a phone sign-in must then reach the server and the
 * screen. The static helpers read the server's answer over HTTP (servedComments) and collect the
 * texts of a view tree (texts); the other served tests reuse texts.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.reading.R;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.activity.LoginFloatDialogActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.ui.CommentViewActivity;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A row's comment button opens the comment screen of its article, which lists the comments the server holds.
    @Test
    public void theCommentScreenListsTheServersComments() throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        Item item = ServedStart.items(ServedStart.feed(screen)).get(0);
        // openCommentDetail starts the comment screen from home, and the intent is taken back from
        // the shadow, since Robolectric launches nothing itself.
        ChannelListItemHelper.openCommentDetail(home, item, "daily_timeline");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentViewActivity.class.getName(), intent.getComponent().getClassName());

        CommentViewActivity comments = Robolectric.buildActivity(CommentViewActivity.class, intent).setup().get();
        View commentScreen = comments.getWindow().getDecorView();
        // The expected text is the first comment of the first example article, so it matches item
        // only when the feed's first row is that article.
        String written = ServedStart.example("articles.json").getJSONObject(0).getJSONArray("comments").getJSONObject(0).getString("text");
        boolean shown = ServedStart.idleUntil(() -> texts(commentScreen).contains(written));
        assertTrue(texts(commentScreen).toString(), shown);

        // A tap on the row's up icon, through the page's window (the loading view gone), likes the comment: the server
        // counts it.
        PhoneScreensServedTest.tap(commentScreen.findViewById(R.id.comment_back_main_item_up_icon));
        // agree_count is compared as the string "1". servedComments returns each thread's last
        // entry, and index 0 belongs to the first thread.
        assertTrue(ServedStart.idleUntil(() -> "1".equals(servedComments(item.getId()).getJSONObject(0).getString("agree_count"))));

        // Writing one: the page's input bar opens the publish dialog; sending asks for a sign-in, made by phone with
        // the code the server sends, the agreement ticked. The comment then reaches the server and shows in the list.
        String mine = "Caught the early boat, right on the tide.";
        comments.mCommentListMgr.getCommentView().getWritingCommentView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment exists only after the looper has run the click's work, hence the idle
        // above; it is then looked up by its tag.
        Dialog publish = ((DialogFragment) comments.getFragmentManager().findFragmentByTag("PublishDialogFragment")).getDialog();
        ((EditText) publish.findViewById(R.id.input)).setText(mine);
        publish.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Activity floatLogin = Robolectric.buildActivity(LoginFloatDialogActivity.class,
                shadowOf(comments).getNextStartedActivityForResult().intent).setup().get();
        // phoneGroup is declared on LoginActivity and cannot be reached from here, so reflection
        // opens it; reading it off floatLogin requires the float dialog to be a LoginActivity
        // instance.
        Field phoneGroup = LoginActivity.class.getDeclaredField("phoneGroup");
        phoneGroup.setAccessible(true);
        ((View) phoneGroup.get(floatLogin)).performClick();
        LoginActivity phoneLogin = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(floatLogin).getNextStartedActivityForResult().intent).setup().get();
        phoneLogin.mPhoneNumberET.setText("138 0000 0000");
        phoneLogin.mSendCodeBtn.performClick();
        // The code is typed only once mVerifyCode has been set by the handling of the send-code
        // click.
        assertTrue(ServedStart.idleUntil(() -> phoneLogin.mVerifyCode != null));
        Field agree = LoginActivity.class.getDeclaredField("privacySelectButton");
        agree.setAccessible(true);
        ((View) agree.get(phoneLogin)).performClick();
        // No confirm button is clicked; typing the code is all that comes before the wait for a
        // signed-in user.
        phoneLogin.mCodeET.setText("1234");
        assertTrue(ServedStart.idleUntil(() -> UserInfoManager.isLoggedIn()));
        // The new comment is expected as the last entry of the first thread in the server's new
        // list, and only after that on the screen.
        assertTrue(ServedStart.idleUntil(() -> servedComments(item.getId()).getJSONObject(0).getString("reply_content").equals(mine)));
        assertTrue(ServedStart.idleUntil(() -> texts(commentScreen).contains(mine)));
    }

    /** The comments the server lists for an article, each its thread's last. */
    static JSONArray servedComments(String articleId) throws IOException {
        // Reads comments.new, an array of threads that are each an array of comments, and keeps
        // entry size-1 of each thread; for example, a thread of three gives its entry at index 2.
        try (InputStream in = new URL(ServedStart.server.getUrl() + "getQQNewsComment?article_id=" + articleId).openStream()) {
            JSONArray threads = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("comments").getJSONArray("new");
            JSONArray last = new JSONArray();
            for (int i = 0; i < threads.size(); i++) {
                last.add(threads.getJSONArray(i).getJSONObject(threads.getJSONArray(i).size() - 1));
            }
            return last;
        }
    }

    /** The texts a view shows, those its rows lay out themselves included. */
    static List<String> texts(View view) {
        // Walks the tree depth first, so a view's own text comes before its children's, in child
        // order; a TextLayoutView whose text is null adds nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof TextLayoutView && ((TextLayoutView) view).getText() != null) {
            texts.add(((TextLayoutView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
